package com.elvotia.gametools.http.mzw;

/**
 * User id and name from a user reply; neither field has a setter.
 */
public class UserInfo {

    private String uid;
    private String username;

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }
}
