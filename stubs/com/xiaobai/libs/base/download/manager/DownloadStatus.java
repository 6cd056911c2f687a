// Stand-in for the maker's download library (com.xiaobai.libs.base.download, on no registry): the
// states of a download task.
package com.xiaobai.libs.base.download.manager;

public enum DownloadStatus {
    WAIT, STARTING, STARTED, STOPING, STOPED, CANCELING, CANCELED, COMPLETING, COMPLETE
}
