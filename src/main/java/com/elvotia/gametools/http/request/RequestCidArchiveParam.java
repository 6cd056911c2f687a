/*
 * Extends the archive request parameters with a page size, an xbMaxId value and a count, each an
 * int that stays 0 until its setter is called.
 */
package com.elvotia.gametools.http.request;

public class RequestCidArchiveParam extends RequestArchiveParam {

    private int pageSize;

    private int xbMaxId;

    private int count;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getXbMaxId() {
        return xbMaxId;
    }

    public void setXbMaxId(int xbMaxId) {
        this.xbMaxId = xbMaxId;
    }

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
    
    
}
