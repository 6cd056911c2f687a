// Stand-in for the maker's download library (com.xiaobai.libs.base.download, on no registry): the
// state, error code (DownloaderConstants' ERROR_CODE_*) and bytes of one download.
package com.xiaobai.libs.base.download;

import com.xiaobai.libs.base.download.manager.DownloadStatus;
import com.xiaobai.libs.base.download.manager.Downloadable;

public class TaskStatus {
    private final Downloadable item;
    DownloadStatus status;
    int errorCode;
    long currentLength;
    long totalLength = -1;

    TaskStatus(Downloadable item) {
        this.item = item;
    }

    TaskStatus copy() {
        TaskStatus copy = new TaskStatus(item);
        copy.status = status;
        copy.errorCode = errorCode;
        copy.currentLength = currentLength;
        copy.totalLength = totalLength;
        return copy;
    }

    public Downloadable getItem() {
        return item;
    }

    /** Null for an item the manager has never been given. */
    public DownloadStatus getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    /** -1 until the server has told the length. */
    public long getTotalLength() {
        return totalLength;
    }
}
