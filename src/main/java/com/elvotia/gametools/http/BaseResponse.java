/*
 * Base of this package's server replies. Response and UploadGameBackupResponse extend it with
 * their payloads, and callers read the status through getResponseCode.
 */
package com.elvotia.gametools.http;

import java.io.Serializable;

/**
 * Server reply; responseCode 80001 means success.
 */
public class BaseResponse implements Serializable {

	public BaseResponse() {
	}

	public int getResponseCode() {
		return this.responseCode;
	}

	private static final long serialVersionUID = 1L;
	private int responseCode;
}
