/*
 * Holds the state of one download as DownloadThread updates it: percentage, total size, saved path
 * and status.
 */
package com.elvotia.gametools.download;

public class DownloadTask {

    /**
     * Percent from 0 to 100, truncated from the ratio of bytes received to total bytes.
     */
    private int progress;
    private Download download;
    private int size;
    private String filePath;
    /**
     * DownloadThread sets 10 when started, 11 while bytes arrive, 12 after completion and 13 on
     * failure.
     */
    private int status;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Download getDownload() {
        return download;
    }

    public void setDownload(Download download) {
        this.download = download;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
