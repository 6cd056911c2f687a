/*
 * Holds one request's id, url, params, expected result type and callback, and orders requests by
 * priority.
 */
package com.elvotia.gametools.comm.core;

import java.lang.reflect.Type;

/**
 * @description HTTP请求
 */
public class HttpRequest<Params, Result> implements Comparable {
	protected int requestId;
	/**
	 * No setter assigns priority, so unless a subclass or same-package code sets it, it stays 0
	 * and all requests compare equal.
	 */
	protected int priority;
	protected String url;
	protected Params params;
	protected Type resultType;
	protected ResultCallback<Result> callback;

	@Override
	public int compareTo(Object another) {
		// An argument that is not an HttpRequest makes the cast throw ClassCastException.
		return comparePriority((HttpRequest) another);
	}

	/**
	 * 请求编号
	 * 
	 * @return
	 */
	public int getRequestId() {
		return requestId;
	}

	/**
	 * 请求编号
	 */
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public ResultCallback<Result> getCallback() {
		return callback;
	}

	public void setCallback(ResultCallback<Result> callback) {
		this.callback = callback;
	}

	public int getPriority() {
		return priority;
	}

	public Type getResultType() {
		return resultType;
	}

	public void setResultType(Type resultType) {
		this.resultType = resultType;
	}

	public int comparePriority(HttpRequest another) {
		// Higher priority sorts after lower: priorities 5 and 2 give 1, 2 and 5 give -1, and equal
		// values give 0.
		return this.getPriority() > another.getPriority() ? 1 : this.getPriority() < another.getPriority() ? -1 : 0;
	}
}
