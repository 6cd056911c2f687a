package com.elvotia.gametools.http;

import java.io.Serializable;

/**
 * Fields every signed-in request carries: the user id, the device IMEI and the token pair.
 */
public class BaseRequest implements Serializable {

	public BaseRequest() {
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Fixed at 1. Changing it makes Java serialization reject requests that were serialized with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String imei;
	private String mark;
	private String token;
}
