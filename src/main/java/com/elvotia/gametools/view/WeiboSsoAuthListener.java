/*
 * Receives the result of Weibo single sign-on. On success it stores the parsed token and a client
 * built from it on LoginActivity, then passes the account's uid with weiboUserListener on; an
 * error or a cancel only shows a toast.
 */
package com.elvotia.gametools.view;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 *	微博授权的回调: keeps the token and asks users/show for the account, whose answer goes to
 *	LoginActivity.weiboUserListener.
 */
class WeiboSsoAuthListener implements WeiboAuthListener {

	final LoginActivity activity;

	WeiboSsoAuthListener ( LoginActivity activity ) {

		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {

		activity.accessToken = Oauth2AccessToken.parseAccessToken( values );
		activity.openApi = new com.sina.weibo.sdk.openapi.b( activity, "YOUR_WEIBO_APP_KEY", activity.accessToken );
		// Long.parseLong throws NumberFormatException when the token's uid is null or not numeric,
		// so such a token ends here.
		activity.openApi.a( Long.parseLong( activity.accessToken.getUid() ), activity.weiboUserListener );
	}

	@Override
	public void onWeiboException(WeiboException e) {

		Toast.makeText( activity, e.getMessage(), Toast.LENGTH_LONG ).show();
	}

	@Override
	public void onCancel() {

		Toast.makeText( activity, "取消授权", Toast.LENGTH_SHORT ).show();
	}

}
