package com.elvotia.gametools.http.request;

/**
 * Paged request for the archives that match a keyword.
 */
public class SearchRequest extends RequestCidArchiveParam {

    /**
     * Sent as set; nothing here trims the keyword or rejects an empty one.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
