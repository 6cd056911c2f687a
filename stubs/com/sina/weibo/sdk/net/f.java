// Stand-in for the Weibo SDK's RequestListener (com.sina.weibo.sdk, on no registry), under the
// obfuscated name the app calls: a(String) is onComplete, a(WeiboException) onWeiboException.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface f {
    void a(String response);

    void a(WeiboException e);
}
