/*
 * Loads the logged-in user's backed-up archives from the server and turns each returned SaveFile
 * into an ArchiveBean for the listener. doInBackground runs loadMineArchives, which requires
 * exactly one request, an active session and a non-empty uid, and otherwise yields null. If
 * fetching or converting throws, the list comes from the local ArchiveManager records for that uid
 * instead. onPostExecute closes the dialog through the base class and then notifies the listener.
 */
package com.elvotia.gametools.comm;

import android.content.Context;
import android.text.TextUtils;

import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.comm.core.HttpCommException;
import com.elvotia.gametools.comm.core.HttpProtocolClient;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestMineArchiveParam;
import com.elvotia.gametools.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MineArchiveTask extends ContextAsyncTask<RequestMineArchiveParam, Integer, List<ArchiveBean>> {

	/**
	 * Local archive store, read only when the server call throws.
	 */
	private ArchiveManager archiveDao = new ArchiveManager();
	
	public MineArchiveTask(Context context) {
		super(context);
	}
	
	protected List<ArchiveBean> loadMineArchives(RequestMineArchiveParam... params) {
		List<ArchiveBean> archives = null;
		if( params != null && 1 == params.length && UserSession.isLogin() ) {
			RequestMineArchiveParam request = params[0];
			if( !TextUtils.isEmpty(request.getUid()) ) {
				try {
					// A null pager, or a pager with no result list, is not an exception, so it
					// yields null rather than the local records.
					final DaoPager<SaveFile> pager = fetchMineArchives(request);
					archives = this.convertToArchiveBeans(request,pager);
				} catch(Exception e) {
					LogUtils.error("\u83b7\u53d6\u6211\u5907\u4efd\u7684\u5b58\u6863\u5f02\u5e38!",e);
					// 网络请求失败时使用本地记录
					archives = archiveDao.queryArchivesByUid(request.getUid());
				}
			}
		}
		return archives;
	}
	
	protected void deliverMineArchives(List<ArchiveBean> archives) {
		// The base onPostExecute is called explicitly so the dialog closes before the listener
		// runs and this override is not re-entered.
		super.onPostExecute(archives);
		deliverResult(archives);
	}
	
	private DaoPager<SaveFile> fetchMineArchives(RequestMineArchiveParam request) throws HttpCommException {
		DaoPager<SaveFile> pager = null;
		if( request != null) {
			HttpProtocolClient<RequestMineArchiveParam, DaoPager<SaveFile>> client = null;
			try {
				client = new HttpProtocolClient<RequestMineArchiveParam, DaoPager<SaveFile>>(getContext());
				pager = client.request("https://www.archive-server.example:9082/archive/getMineArchive.action"
							, request, new MineArchivePageType(this).getType());
			}finally {
				if( client != null ) {
					client.release();
				}
			}
		}
		return pager;
	}
	
	/**
	 * Builds one bean per SaveFile in order and stamps each with the request's uid. For example, a
	 * page of two files for uid "u1" gives two beans with uid u1, each with sid equal to its
	 * file's id. An empty result gives an empty list, not null.
	 */
	private List<ArchiveBean> convertToArchiveBeans(final RequestMineArchiveParam request, final DaoPager<SaveFile> pager) {
		List<ArchiveBean> archives = null;
		if( request != null && pager != null &&  pager.getResult() != null ) {
			archives = new ArrayList<ArchiveBean>();
			for(SaveFile file :pager.getResult()) {
				ArchiveBean bean = new ArchiveBean();
				
				bean.setUid(request.getUid());
				bean.setSid(file.getId());
				bean.setCid(file.getCid());
				bean.setAppName(file.getTitle());
				bean.setPackageName(file.getPackageName());
				bean.setVersionCode(file.getVersionCode());
				bean.setVersionName(file.getVersionName());
				bean.setSize(file.getSize());
				bean.setMd5(file.getMd5());				
				bean.setDescription(file.getDescription());	
				bean.setIconUrl(file.getIcon());
				bean.setDownPath(file.getDownloadPath());
				// Keeps the whole SaveFile on the bean alongside the fields copied above.
				bean.setSaveFile(file);
				
				archives.add(bean);
			}
		}
		return archives;
	}

	@Override
	protected List<ArchiveBean> doInBackground(RequestMineArchiveParam... params) {
		return loadMineArchives(params);
	}

	@Override
	protected void onPostExecute(List<ArchiveBean> result) {
		this.deliverMineArchives(result);
	}
	
}
