package com.elvotia.gametools.http.mzw;

/**
 * Wraps one UserInfo under the user key; getUser returns it as stored.
 */
public class UserResponse {
    private UserInfo user;

    public UserInfo getUser()
    {
        return user;
    }
}
