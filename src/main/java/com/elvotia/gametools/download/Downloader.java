/*
 * Starts downloads, one DownloadThread per URL, and keeps each URL's in-progress DownloadTask in a
 * concurrent map that the worker threads fill and empty. The listener is shared by all downloads
 * and must be set before startDownload, because the worker calls it as soon as it runs.
 */
package com.elvotia.gametools.download;

import android.content.Context;
import android.text.TextUtils;

import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载器
 */
public class Downloader {
    private Context context;
    DownloadListener listener;
    ConcurrentHashMap<String, DownloadTask> taskMap = new ConcurrentHashMap<String, DownloadTask>(); //正在下载的列表

    public Downloader(Context context) {
        super();
        this.context = context;
    }

    public void setListener(DownloadListener l) {
        this.listener = l;
    }

    public void startDownload(Download download) {
        if (download == null || TextUtils.isEmpty(download.getUrl())) {
            LogUtils.warn("需要下载数据为NULL!");
            return;
        }
        if (download instanceof SaveFile) {
            SaveFile file = (SaveFile) download;
            UmengStatistics.reportSaveDownload(GlobalApplication.appContext, file.getAppName(), file.getTitle());
        }

        // A URL already in the map is ignored, so a running download is not started again; entries
        // leave the map on completion or failure.
        if (getTask(download) == null) {
            new DownloadThread(this, download).start();
        }

    }

    public DownloadTask getTask(Download download) {
        if (download == null || TextUtils.isEmpty(download.getUrl())) {
            return null;
        }

        return taskMap.get(download.getUrl());
    }

}
