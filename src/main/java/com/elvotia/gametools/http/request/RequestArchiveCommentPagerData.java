/*
 * Carries the paging parameters for fetching an archive's comments as a serializable value object
 * with plain getters and setters and no validation.
 */
package com.elvotia.gametools.http.request;

import java.io.Serializable;

public class RequestArchiveCommentPagerData implements Serializable {

    private int pageNo;

    private int pageSize;

    private int archiveId;

    private boolean fromMzw;

    private int maxId;

    /**
     * Leaves every field at its Java default, 0 for the ints and false for fromMzw, until the
     * setters are called.
     */
    public RequestArchiveCommentPagerData() {
    }

    /**
     * Leaves maxId at 0, so a caller that needs it must call setMaxId afterwards.
     */
    public RequestArchiveCommentPagerData(int pageNo, int pageSize, int archiveId, boolean fromMzw) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.archiveId = archiveId;
        this.fromMzw = fromMzw;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(int archiveId) {
        this.archiveId = archiveId;
    }

    public boolean isFromMzw() {
        return fromMzw;
    }

    public void setFromMzw(boolean fromMzw) {
        this.fromMzw = fromMzw;
    }

    public int getMaxId() {
        return maxId;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }
}
