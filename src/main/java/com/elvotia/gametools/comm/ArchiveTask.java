/*
 * Loads one page of archives from the server in the background, picking the endpoint from the
 * request's type, and passes the page to the finish listener. doInBackground delegates to
 * loadArchives, which logs any exception and yields null. fetchArchives builds a client for each
 * call and releases it in finally. onPostExecute goes through deliverArchives, which closes the
 * dialog before notifying the listener.
 */
package com.elvotia.gametools.comm;

import android.content.Context;

import com.elvotia.gametools.comm.core.HttpCommException;
import com.elvotia.gametools.comm.core.HttpProtocolClient;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveParam;
import com.elvotia.gametools.utils.LogUtils;

/**
 * 请求存档列表的异步任务。
 *
 */
public class ArchiveTask extends ContextAsyncTask<RequestArchiveParam, Integer, DaoPager<SaveFile>> {

	public ArchiveTask(Context context) {
		super(context);
	}
	
	protected DaoPager<SaveFile> loadArchives(RequestArchiveParam... params) {
		DaoPager<SaveFile> pager = null;
		// Anything but exactly one request, such as none or two, leaves the result null without
		// contacting the server.
		if( params != null && params.length == 1 ) {
			try {
				pager = fetchArchives(params[0]);
			}catch(Exception e) {
				LogUtils.error("\u83b7\u53d6\u5b58\u6863\u5f02\u5e38!",e);
			}
		}
		return pager;
	}
	
	protected void deliverArchives(DaoPager<SaveFile> pager) {
		// Uses the base onPostExecute so the dialog closes first; calling the overridden method
		// here would recurse.
		super.onPostExecute(pager);
		deliverResult(pager);
	}

	private DaoPager<SaveFile> fetchArchives(RequestArchiveParam request) throws HttpCommException {
		HttpProtocolClient<RequestArchiveParam, DaoPager<SaveFile>> client = null;
		try {
			 client = new HttpProtocolClient<RequestArchiveParam, DaoPager<SaveFile>>(getContext());
			return client.request(this.buildArchiveUrl(request), request, new ArchivePageType(this).getType());
		}finally {
			if( client != null ) {
				client.release();
			}
		}
	}
	
	@Override
	protected DaoPager<SaveFile> doInBackground(RequestArchiveParam... params) {
		return loadArchives(params);
	}

	@Override
	protected void onPostExecute(DaoPager<SaveFile> result) {
		deliverArchives(result);
	}
	
	/**
	 * A null request, or a type outside 1 to 4 such as 0 or 5, leaves the url null. For example,
	 * type 3 picks the search endpoint.
	 */
	private String buildArchiveUrl(RequestArchiveParam request) {
		String url = null;
		if( request != null ) {
			int type = request.getType();
			if( 2 == type ) { // 最新存档
				url = "https://www.archive-server.example:9082/archive/getNewArchive.action";
			}else if ( 1 == type ) { // 热门存档
				url = "https://www.archive-server.example:9082/archive/getHotArchive.action";
			}else if( 3 == type ) { // 搜索存档
				url = "https://www.archive-server.example:9082/archive/searchArchive.action";
			}else if( 4 == type ) { // 游戏存档
				url = "https://www.archive-server.example:9082/archive/getGameArchive.action";
			}
		}
		return url;
	}
}
