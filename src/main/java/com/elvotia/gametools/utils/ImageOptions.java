/*
 * Supplies one shared set of image display options, caching in memory and on disk, and one shared
 * loading listener, passed together to ImageLoader.displayImage by icon views.
 */
package com.elvotia.gametools.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shared Universal Image Loader settings for icons in lists.
 */
public class ImageOptions {

    /**
     * Public and not final, so a reassignment here changes every later displayImage call that
     * reads it.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static ImageLoadingListener loadingListener = new SimpleImageLoadingListener();
}
