// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk, on no registry), under the
// obfuscated name the app calls. There is no Weibo here: authorize signs in one stand-in account
// at once and hands its token to the listener's onComplete on the main thread.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class a {
    /** The stand-in Weibo account. */
    public static final String UID = "5000000001";

    public a(Activity activity, b authInfo) {
    }

    /** authorize */
    public void a(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", UID);
        values.putString("access_token", "standin-" + UID);
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** authorizeCallBack: no sign-in screen was started, so there is no result to take. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
