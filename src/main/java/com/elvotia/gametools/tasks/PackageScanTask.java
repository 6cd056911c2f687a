/*
 * Finds installed apps that the local package table does not know yet, asks the server to classify
 * them and stores the ones the server recognizes, then returns all stored packages of type 1.
 * Scanning and uploading run in the background; errors there are logged and the stored packages
 * are still returned. The optional dialog and the listener call run on the UI thread.
 */
package com.elvotia.gametools.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.elvotia.gametools.backup.PackageRepository;
import com.elvotia.gametools.db.PackageBean;
import com.elvotia.gametools.http.mzw.AppTypeInfo;
import com.elvotia.gametools.http.mzw.MzwApi;
import com.elvotia.gametools.store.AppInfo;
import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackageScanTask extends AsyncTask<Void, Void, List<PackageBean>> {

	private Context context;
	private PackageRepository dao;
	private PackageUpdateListener listener;
	private ApplicationStore appStore;

	private LoadingDialog progressDialog;
	private boolean showProgress;

	public PackageScanTask(Context context) {
		super();
		this.context = context;
		this.dao = new PackageRepository();
		this.appStore = ApplicationStore.getInstance();
	}

	public void setListener(PackageUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * Set this before execute, since onPreExecute creates the dialog only when the flag is already
	 * true.
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}



	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (showProgress) {
            progressDialog.show();
        }
    }

    @Override
    protected List<PackageBean> doInBackground(Void... params) {
        try {
            List<AppInfo> data = this.findNewApps();
            this.uploadPackages(data);
        } catch (Exception e) {
            LogUtils.error("上传判断是否是游戏异常!", e);
        }
        // Runs even after a failed upload, so the listener still gets what is already stored.
        return dao.queryPackagesByType(1);
    }

    @Override
    protected void onPostExecute(List<PackageBean> result) {
        super.onPostExecute(result);
        try {
            if (showProgress) {
                progressDialog.cancel();
            }
            // A missing listener or a dialog failure is caught and logged here rather than thrown.
            listener.onUpdatePackage(result);
        } catch (Exception e) {
            LogUtils.error("更新出错!", e);
        }
    }

	private void uploadPackages(List<AppInfo> data) throws UnsupportedEncodingException {
		if (data != null && !data.isEmpty()) {
			List<AppTypeInfo> types = MzwApi.getAppTypes(context, data);
			if (types != null) {
				for (AppTypeInfo item : types) {
					// Only packages the server reports as existing are stored; the rest are not
					// recorded and will be sent again on the next scan.
					if (item.exist) {
						PackageBean packageBean = new PackageBean();
						packageBean.setPackageName(item.packageName);
                        packageBean.setType(item.type);
						dao.addPackage(packageBean);
					}
				}
			}
		}
	}

	private List<AppInfo> findNewApps() {
		appStore.reload();// 获取本地应用列表
		Map<String, PackageBean> localPackages = dao.getPackageMap();
		List<AppInfo> result = null;
		// With an empty table every installed app counts as new; otherwise apps are filtered by
		// package name against the stored map.
		if (localPackages == null || localPackages.isEmpty()) {
			result = appStore.getApps();
		} else {
			result = new ArrayList<AppInfo>();
			List<AppInfo> apps = appStore.getApps();
			for (AppInfo item : apps) {
				if (!localPackages.containsKey(item.getPackageName())) {
					result.add(item);
				}
			}
		}
		return result;
	}
}
