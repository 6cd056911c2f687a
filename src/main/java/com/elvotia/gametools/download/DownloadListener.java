/*
 * Receives download lifecycle events, all of them on the download's worker thread.
 */
package com.elvotia.gametools.download;

public interface DownloadListener {

    void onStart();

    void onFailure(String error);

    void onProgress(DownloadTask task);

    void onComplete(DownloadTask task);

}
