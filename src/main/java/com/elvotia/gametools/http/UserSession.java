/*
 * Keeps the login flag, the third-party login source and the stored token fields behind static
 * calls, with no instance state. saveToken and saveNickname write the token fields, and loadToken
 * reads them back. Every token call needs GlobalApplication.context to be set first.
 */
package com.elvotia.gametools.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.utils.PreferenceUtils;

/**
 * Static access to login state and the stored OAuth token. Login flags go through PreferenceUtils,
 * while token fields live in their own preferences file.
 */
public class UserSession {

	public UserSession() {
	}

	public static boolean isLogin() {
		// Returns false until setLogin has stored a value.
		return PreferenceUtils.getBoolean("login", Boolean.valueOf(false));
	}

	public static void setLogin(boolean islogin) {
		PreferenceUtils.putBoolean("login", Boolean.valueOf(islogin));
	}

	public static int getThirdSource() {
		// Returns 0 when no source has been stored.
		return PreferenceUtils.getInt("third_source", 0);
	}

	public static void setThirdSource(int source) {
		PreferenceUtils.putInt("third_source", source);
	}

	private static SharedPreferences getPreferences() {
		return GlobalApplication.context.getSharedPreferences(
				"com_xiaobai_usersystem_android", Context.MODE_APPEND);
	}

	public static void saveToken(OauthAccessToken token) {
		// A null token leaves the stored values untouched.
		if (token != null) {
			SharedPreferences spf = getPreferences();
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("uid", token.getUid());
			editor.putString("token", token.getToken());
			editor.putString("mark", token.getMark());
			// The key is spelled uesrname both here and in loadToken, and the two must stay
			// identical or the username is not read back.
			editor.putString("uesrname", token.getUsername());
			editor.putString("nickname", token.getNickname());
			editor.putString("headicon", token.getHeadIcon());
			// commit writes synchronously and blocks until the file is saved.
			editor.commit();
		}

	}

	public static void saveNickname(String nickname) {
		if (nickname != null) {
			SharedPreferences spf = getPreferences();
			SharedPreferences.Editor editor = spf.edit();
			// Only the nickname key is overwritten; the other token fields keep their values.
			editor.putString("nickname", nickname);
			editor.commit();
		}

	}

	public static OauthAccessToken loadToken() {
		// Never returns null: each missing key comes back as the empty-string default passed to
		// getString.
		OauthAccessToken token = new OauthAccessToken();
		SharedPreferences spf = getPreferences();
		token.setUid(spf.getString("uid", ""));
		token.setToken(spf.getString("token", ""));
		token.setMark(spf.getString("mark", ""));
		token.setUsername(spf.getString("uesrname", ""));
		token.setNickname(spf.getString("nickname", ""));
		token.setHeadIcon(spf.getString("headicon", ""));
		return token;
	}
}
