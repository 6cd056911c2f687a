/*
 * Receives byte counts and numeric error codes from FileDownloader.
 */
package com.elvotia.gametools.download;

public interface DownloadProgressListener {

    void onStart();

    void onProgress(int count);

    void onError(int error);
}
