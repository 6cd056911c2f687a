// Stand-in for the maker's download library (com.xiaobai.libs.base.download, on no registry): an
// item that DownloadManager fetches from getURL() to getSavePath().
package com.xiaobai.libs.base.download.manager;

public interface Downloadable {
    int getTaskType();

    void setTaskType(int taskType);

    String getSavePath();

    void setSavePath(String savePath);

    String getURL();

    void setURL(String url);

    String getDownloadKey();

    void setDownloadKey(String key);

    long getDownloadStartTime();

    void setDownloadStartTime(long startTime);

    long getContentLength();

    void setContentLength(long length);
}
