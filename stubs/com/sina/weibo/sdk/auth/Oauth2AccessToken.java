// Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk, on no registry): the uid,
// token and expiry time (ms) of a sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String uid;
    private String token;
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.uid = values.getString("uid");
        accessToken.token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        accessToken.expiresTime = System.currentTimeMillis()
                + (expiresIn == null ? 0 : Long.parseLong(expiresIn) * 1000);
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
