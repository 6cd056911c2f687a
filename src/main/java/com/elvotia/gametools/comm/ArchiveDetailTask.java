/*
 * Fetches one saved archive's detail from the server in the background and hands it to the finish
 * listener on the UI thread. doInBackground delegates to loadDetail, which accepts exactly one
 * request and turns any thrown failure into a null result. fetchDetail opens a fresh HTTP client
 * for each call and releases it in finally, even when the request throws. onPostExecute routes
 * through deliverDetail, which closes the loading dialog before notifying the listener.
 */
package com.elvotia.gametools.comm;

import android.content.Context;

import com.elvotia.gametools.comm.core.HttpCommException;
import com.elvotia.gametools.comm.core.HttpProtocolClient;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveDetail;
import com.elvotia.gametools.utils.LogUtils;

/**
 * 存档详情的异步任务，异步加载存档详情信息。
 *
 */
public class ArchiveDetailTask extends ContextAsyncTask<RequestArchiveDetail, Integer, SaveFile>{

	public ArchiveDetailTask(Context context) {
		super(context);
	}
	
	@Override
	protected SaveFile doInBackground(RequestArchiveDetail... params) {
		return loadDetail(params);
	}
	
	protected SaveFile loadDetail(RequestArchiveDetail... params) {
		SaveFile file = null;
		if( params != null && params.length == 1 ) {
			try {
				file = fetchDetail(params[0]);
			}catch(Exception e) {
				LogUtils.error("\u83b7\u53d6\u5b58\u6863\u8be6\u60c5\u4fe1\u606f\u5f02\u5e38", e);
			}
		}
		return file;
	}
	
	protected void deliverDetail(SaveFile file) {
		// Calls the base onPostExecute directly, because invoking this.onPostExecute here would
		// loop back into deliverDetail.
		super.onPostExecute(file);
		deliverResult(file);
	}
	
	protected SaveFile fetchDetail(RequestArchiveDetail request) throws HttpCommException {
		SaveFile file = null;
		if( request != null ) {
			HttpProtocolClient<RequestArchiveDetail, SaveFile> client = null;
			try {
				client = new HttpProtocolClient<RequestArchiveDetail, SaveFile>(getContext());
				file = client.request("https://www.archive-server.example:9082/archive/getArchiveDetail.action", request, new ArchiveDetailType(this).getType());
			}finally {
				if( client != null ) {
					client.release();
				}
			}
		}
		return file;
	}

	@Override
	protected void onPostExecute(SaveFile result) {
		deliverDetail(result);
	}
}
