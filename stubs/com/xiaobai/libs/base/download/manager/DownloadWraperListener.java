// Stand-in for the maker's download library (com.xiaobai.libs.base.download, on no registry): what
// DownloadManager tells its listeners, on the main thread.
package com.xiaobai.libs.base.download.manager;

import com.xiaobai.libs.base.download.TaskStatus;

public interface DownloadWraperListener {
    void onStateChanged(TaskStatus status);

    void onProgress(TaskStatus status);

    void onError(TaskStatus status);

    /** The download or history list changed. */
    void onDataChanged();
}
