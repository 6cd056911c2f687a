package com.elvotia.gametools.utils;

import com.elvotia.gametools.GlobalApplication;

/**
 * Resources of the app, read without a caller's context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        // Needs GlobalApplication.appContext to be set. An unknown id throws.
        return GlobalApplication.appContext.getString(resId);
    }
}
