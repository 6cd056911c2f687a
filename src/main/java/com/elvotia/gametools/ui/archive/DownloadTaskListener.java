/*
 * Forwards download results to the activity's handler so that UI work runs on the handler's
 * thread. A failure sends message 1 with the error text as obj, completion sends an empty message
 * 2, and UiHandler refreshes the local path and left button for both; start and progress are
 * ignored.
 */
package com.elvotia.gametools.ui.archive;

import android.os.Message;

import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;

/**
 * 下载任务回调
 */
class DownloadTaskListener implements DownloadListener {
    
    final DetailsActivity activity;

    DownloadTaskListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(DownloadTask task) {
    }

    @Override
    public void onFailure(String error) {
        Message.obtain(activity.handler, 1, error)
                .sendToTarget();
    }

    @Override
    public void onComplete(DownloadTask task) {
        activity.handler.sendEmptyMessage(2);
    }
}
