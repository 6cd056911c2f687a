/*
 * Request bean for the user-system calls. It inherits uid, imei, mark and token from BaseRequest
 * and adds six fields, each with a setter and no getter. Each call fills in only the fields it
 * needs, and the rest stay null or 0.
 */
package com.elvotia.gametools.http;

/**
 * Request of the user system: login, register, third-party login, nickname, head icon and
 * forgotten password.
 */
public class Request extends BaseRequest {

	public Request() {
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setSource(int source) {
		this.source = source;
	}

	private static final long serialVersionUID = 1L;
	private String username;
	private String password;
	private String newPassword;
	private String nickname;
	private String headIcon;
	private int source;
}
