package com.elvotia.gametools.loader;

import com.elvotia.gametools.http.mzw.MzwApi;
import com.elvotia.gametools.mzw.download.DownloadItem;
import com.elvotia.gametools.worker.FetchFinishListener;

/**
 * 加载游戏详情: runs on its own thread and hands the details (null when none) to the listener.
 */
public class GameInfoLoader implements Runnable {

    private FetchFinishListener listener;

    private DownloadItem item;

    public GameInfoLoader(FetchFinishListener listener, DownloadItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        // onFinish is called on the thread that runs this Runnable, so a listener that touches
        // views must post to the UI thread. appid is passed on as is, null included.
        listener.onFinish(MzwApi.loadGameDetails(item.getPackageName(), item.getAppid()));
    }
}
