/*
 * TaskHandler that runs HttpRequests on a task thread. onStart creates a fresh HttpProtocolClient,
 * execute sends each request and reports the result to its callback, onError reports failures, and
 * onFinish releases the client. onStart must run before execute and onFinish, since client is null
 * until onStart creates it.
 */
package com.elvotia.gametools.comm.core;

import android.content.Context;

import com.renveno.game.task.ExecuteException;
import com.renveno.game.task.TaskHandler;

public class HttpRequestExecutor<Params, Result> implements TaskHandler<HttpRequest<Params, Result>> {

	public static final String TAG = HttpRequestExecutor.class.getSimpleName();

	private HttpProtocolClient<Params, Result> client;
	private Context context;

	public HttpRequestExecutor(Context context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		client = new HttpProtocolClient<Params, Result>(context);
	}

	@Override
	public void execute(HttpRequest<Params, Result> param) throws ExecuteException {
		try {
			boolean isValid = isRequestValid(param);
			// Without a callback the result type is dropped, so the request is still sent, but no
			// reply is parsed and nothing is reported.
			Result result = client.request(param.getUrl(), param.getParams(), isValid ? param.getResultType() : null);
			if(isValid) {
				notifySuccess(param.getCallback(), param.getRequestId(), result);
			}
		} catch(HttpCommException e) {
			throw new ExecuteException("网络IO异常!", e);
		}
	}

	@Override
	public void onFinish() {
		client.release();
	}

	@Override
	public void onError(HttpRequest<Params, Result> param, Throwable e) {
		// Every failure reaches the callback with the fixed code 262144, whatever the cause,
		// together with the exception's message.
		notifyFailure(param.getCallback(), param.getRequestId(), 262144, e.getMessage());
	}

	/**
	 * 检查请求是否有效
	 * 
	 * @param request
	 * @return
	 */
	protected boolean isRequestValid(HttpRequest<Params, Result> request) {
		return request != null && request.getCallback() != null;
	}

	/**
	 * 通知成功
	 * 
	 * @param callback
	 * @param requestId
	 * @param response
	 */
	protected <Result> void notifySuccess(ResultCallback<Result> callback, int requestId, Result response) {
		if(callback != null) {
			callback.onSuccess(requestId, response);
		}
	}

	/**
	 * 通知失败
	 * 
	 * @param callback
	 * @param requestId
	 * @param code
	 * @param message
	 */
	protected void notifyFailure(ResultCallback callback, int requestId, int code, String message) {
		if(callback != null) {
			callback.onFailure(requestId, code, message);
		}
	}
}
