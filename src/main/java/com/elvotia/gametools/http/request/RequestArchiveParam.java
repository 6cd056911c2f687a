package com.elvotia.gametools.http.request;

import java.io.Serializable;

/**
 * Request for one page of archives; type 1 is hot, 2 newest, 3 search and 4 per-game.
 */
public class RequestArchiveParam implements Serializable {

    /**
     * Only 1 to 4 carry a meaning. Other values are not rejected here.
     */
    private int type;

    private int page;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sent as set; an unset page stays 0.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
