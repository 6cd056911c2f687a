// Stand-in for the Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk, on no registry): the result
// of a sign-in; onComplete's Bundle holds "uid", "access_token" and "expires_in".
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
