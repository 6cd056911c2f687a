package com.elvotia.gametools.http.request;

import com.elvotia.gametools.http.BaseRequest;

/**
 * Names one archive (sid, cid) whose share, like or download count the server updates.
 */
public class BackupUpdateRequest extends BaseRequest {

    private int sid;

    /**
     * Same meaning as SaveFile.cid: 0 for this server, 1 for MZW. An unset value stays 0.
     */
    private int cid;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
