// Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk, on no registry), under the
// name the app calls (a_2: the decompiler's rename of class "a", which clashes with package a.a).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class a_2 {
    private final String uid;

    private a_2(String uid) {
        this.uid = uid;
    }

    /** parseAccessToken: the token from the Bundle of a sign-in's onComplete. */
    public static a_2 a(Bundle values) {
        return new a_2(values.getString("uid"));
    }

    /** getUid */
    public String b() {
        return uid;
    }
}
