/*
 * Describes one downloadable resource; its URL also keys the downloader's map of in-progress
 * tasks.
 */
package com.elvotia.gametools.download;

import java.io.Serializable;

public interface Download extends Serializable {
    /**
     * 获取下载的URL
     */
    String getUrl();

    /**
     * 获取下载的文件名
     */
    String getFileName();

    /**
     * 获取下载的后缀
     */
    String getSuffix();

}
