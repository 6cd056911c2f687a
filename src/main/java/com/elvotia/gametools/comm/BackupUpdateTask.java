/*
 * Sends a recommend or download count update for one server-side backup whenever BaseTask delivers
 * params. init creates the HTTP client that deliverResult reuses and release frees, so init must
 * run before either of them. deliverResult picks the endpoint from params.type and builds a
 * request holding only sid and cid. It logs a communication failure rather than rethrowing it, and
 * it does not read the response.
 */
package com.elvotia.gametools.comm;

import android.content.Context;
import android.text.TextUtils;

import com.renveno.game.task.BaseTask;
import com.elvotia.gametools.comm.core.HttpCommException;
import com.elvotia.gametools.comm.core.HttpProtocolClient;
import com.elvotia.gametools.http.BaseResponse;
import com.elvotia.gametools.http.request.BackupUpdateRequest;
import com.elvotia.gametools.utils.LogUtils;

public class BackupUpdateTask extends BaseTask<BackupTaskParams>{

	private HttpProtocolClient<BackupUpdateRequest, BaseResponse> requester;
	private Context context;
	
	public BackupUpdateTask(Context context) {
		this.context = context;
	}	
	@Override
	public void init() {
		super.init();
		requester = new HttpProtocolClient<BackupUpdateRequest, BaseResponse>(context);
	}

	@Override
	public void release() {
		super.release();
		requester.release();
	}

	@Override
	public void deliverResult(BackupTaskParams params) {
		super.deliverResult(params);
		// Null params are passed to super first, then dropped without a request.
		if( params == null ) {
			return;
		}
		String url = this.buildUrl(params);
		if(TextUtils.isEmpty(url)) {
			LogUtils.warn("\u7c7b\u578b\u4e0d\u5b58\u6863,\u7a0b\u5e8f\u65e0\u6cd5\u8fdb\u884c\u5904\u7406");
			return;
		}
		
		BackupUpdateRequest request = buildRequest(params);
		try {
			requester.request(url, request, new BackupResponseType(this).getType());
		} catch (HttpCommException e) {
			LogUtils.error("\u53d1\u9001\u66f4\u65b0\u6570\u91cf\u6d88\u606f\u5f02\u5e38", e);
		}
	}
	
	/**
	 * For example, type 2 selects the download endpoint, while type 3 returns null, which
	 * deliverResult logs as a warning and then skips.
	 */
	private String buildUrl(BackupTaskParams params) {
		if( 1 == params.type ) { // 更新推荐数量
			return "https://www.archive-server.example:9082/gameBackup/recommend.action";
		}else if( 2 == params.type ) { // 更新下载次数
			return "https://www.archive-server.example:9082/gameBackup/download.action";
		}else {
			return null;
		}
	}
	
	private BackupUpdateRequest buildRequest(BackupTaskParams params) {
		// params.type is not copied into the request; it only selects the endpoint in buildUrl.
		BackupUpdateRequest request = new BackupUpdateRequest();
		request.setSid(params.sid);
		request.setCid(params.cid);
		return request;
	}
}
