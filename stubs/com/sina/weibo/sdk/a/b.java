// Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk, on no registry), under the
// obfuscated name the app calls: the app key, redirect URL and scope of a sign-in.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
    public b(Context context, String appKey, String redirectUrl, String scope) {
    }
}
