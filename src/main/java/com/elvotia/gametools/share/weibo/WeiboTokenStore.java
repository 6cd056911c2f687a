/*
 * Saves an OAuth2 access token's uid, token string and expiry time into a shared preferences file.
 * It writes nothing when the context or the token is null.
 */
package com.elvotia.gametools.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboTokenStore {

	public static void saveToken(Context context, Oauth2AccessToken token) {
		if( context == null || token == null ) {
			return;
		}
		
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND).edit();
		
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		 
		// commit writes to storage synchronously before returning; its success flag is not
		// checked.
		editor.commit();
	}
}
