package com.elvotia.gametools.http;

/**
 * Reply of the user system; on login or register it carries the token.
 */
public class Response extends BaseResponse {

	public Response() {
	}

	/**
	 * Null unless the reply carried a token, as on login or register.
	 */
	public OauthAccessToken getOauthAccessToken() {
		return this.oauthAccessToken;
	}

	private static final long serialVersionUID = 1L;
	private OauthAccessToken oauthAccessToken;
}
