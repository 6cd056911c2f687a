package com.elvotia.gametools.http.request;

import java.io.Serializable;

/**
 * Request for one archive's details; cid 0 is an archive of this server, 1 one of MZW.
 */
public class RequestArchiveDetail implements Serializable {

    /**
     * Both fields stay 0 when not set, which reads as archive 0 of this server.
     */
    private int sid;

    private int cid;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
