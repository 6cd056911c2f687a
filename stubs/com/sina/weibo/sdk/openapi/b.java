// Stand-in for the Weibo SDK's UsersAPI (com.sina.weibo.sdk, on no registry), under the
// obfuscated name the app calls. There is no Weibo server: users/show answers, on the main thread,
// the stand-in account's JSON for the token's uid.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.f;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    public b(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    /** show(uid, listener): the user's profile as JSON. */
    public void a(long uid, final f listener) {
        final JSONObject user = new JSONObject();
        try {
            user.put("id", uid).put("idstr", String.valueOf(uid)).put("screen_name", "weibo_" + uid);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(user.toString());
            }
        });
    }
}
