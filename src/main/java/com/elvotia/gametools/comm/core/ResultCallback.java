package com.elvotia.gametools.comm.core;

/**
 * @description 请求结果处理程序
 */
public interface ResultCallback<Result> {

	/**
	 * 发生错误时处理
	 * 
	 * @param requestId
	 * @param code
	 * @param msg
	 */
	public abstract void onFailure(int requestId, int code, String msg);

	/**
	 * 请求成功时处理
	 * 
	 * @param msg
	 */
	public abstract void onSuccess(int requestId, Result msg);
}
