/*
 * Checked exception for request failures that can carry a numeric code along with its message.
 */
package com.elvotia.gametools.comm.core;

/**
 * @description HTTP请求异常
 */
public class HttpCommException extends Exception {
	private int code;

	public HttpCommException() {
	}

	public HttpCommException(String message) {
		super(message);
	}

	public HttpCommException(int code, String message) {
		super(message);
		this.code = code;
	}

	public HttpCommException(String message, Throwable cause) {
		super(message, cause);
	}

	public int getCode() {
		// Zero unless the constructor taking a code was used.
		return code;
	}
}
