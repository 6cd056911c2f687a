package com.elvotia.gametools.comm.core;

import android.content.Context;

import java.lang.reflect.Type;

/**
 * @description HTTP工具类
 */
public class HttpHelper {

	/**
	 * 执行HTTP请求
	 * 
	 * @param context
	 * @param request
	 */
	public static <Params, Result> void execute(Context context, HttpRequest<Params, Result> request) {
		// Each request gets its own executor and thread, and so its own HTTP client.
		new AsyncTaskRunner<HttpRequest<Params, Result>>(new HttpRequestExecutor<Params, Result>(context)).execute(request);
	}

	/**
	 * 创建操作请求
	 * 
	 * @param requestId
	 * @param url
	 * @param params
	 * @param resultType
	 * @param callback
	 * @return
	 */
	public static <Params, Result> HttpRequest<Params, Result> createRequest(int requestId, String url, Params params,
			Type resultType, ResultCallback<Result> callback) {
		HttpRequest<Params, Result> request = new HttpRequest<Params, Result>();
		request.setRequestId(requestId);
		request.setUrl(url);
		request.setParams(params);
		request.setResultType(resultType);
		request.setCallback(callback);
		return request;
	}
}
