/*
 * Serializable bean with a getter and a setter for each of six string fields, handed out by
 * Response.getOauthAccessToken. Its uid, token and mark match the fields of the same names that
 * BaseRequest carries on signed-in requests.
 */
package com.elvotia.gametools.http;

import java.io.Serializable;

/**
 * The signed-in user's token and profile, as the user system returns it.
 */
public class OauthAccessToken implements Serializable {

	public OauthAccessToken() {
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMark() {
		return this.mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadIcon() {
		return this.headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	/**
	 * Fixed at 1 so that copies serialized before a compatible field change still read back;
	 * changing the value makes those older copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String token;
	private String mark;
	private String username;
	private String nickname;
	private String headIcon;
}
