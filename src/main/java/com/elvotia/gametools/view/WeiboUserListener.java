/*
 * Turns a non-empty Weibo SDK reply into a third-party login request. If an object can be built
 * from the reply, it sends the access token's uid, an empty password, the device id and that
 * object's c field, and replies go to loginActivity.netListener. Otherwise the raw reply, or an
 * error built from the exception message, is shown in a toast.
 */
package com.elvotia.gametools.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.utils.DeviceUtils;

/**
 *	使用微博sdk登陆的回调.
 *
 */
class WeiboUserListener implements com.sina.weibo.sdk.net.f {

	final LoginActivity loginActivity;
	
	WeiboUserListener ( LoginActivity activity ) {
		
		loginActivity = activity;
	}

	@Override
	public void a(String response) {

		if( !TextUtils.isEmpty( response ) ) {
			
			com.sina.weibo.sdk.openapi.a.b weiboInfo = com.sina.weibo.sdk.openapi.a.b.a( response );
			if ( weiboInfo != null ) {
				
				Request request = new Request();
				
				request.setUsername( loginActivity.accessToken.getUid() );
				request.setPassword( "" );
				request.setImei( DeviceUtils.getDeviceId() );
				request.setNickname( weiboInfo.c );
				
				// 微博登录来源
				loginActivity.loginSource = 1;
				request.setSource( loginActivity.loginSource );
				new RequestTask( request, "https://www.server.example:9081/user/thirdLogin.action", loginActivity.netListener ).execute();
				
			} else {
				
				Toast.makeText(loginActivity, response, Toast.LENGTH_LONG).show();
			}
		}
		
	}

	@Override
	public void a(WeiboException e) {
		
		com.sina.weibo.sdk.openapi.a.a errorInfo = com.sina.weibo.sdk.openapi.a.a.a( e.getMessage() );
		Toast.makeText(loginActivity, errorInfo.toString(), Toast.LENGTH_LONG).show();
	}

}
