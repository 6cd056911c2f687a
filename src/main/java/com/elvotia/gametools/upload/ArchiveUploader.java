/*
 * Keeps a queue of pending archive uploads and sends them one at a time, persisting each new
 * archive in the local UArchive table first so it can be retried later. saveAndUpload and
 * retryLocal fill the queue and uploadNext starts the head item. UploadResponseCallback then calls
 * onUploadSuccess or onUploadFailed, which clear the uploading flag and move on. The head stays
 * queued until it succeeds or is skipped; on success it is recorded through ArchiveManager, its
 * pending row is deleted and a refresh broadcast is sent.
 */
package com.elvotia.gametools.upload;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.db.DatabaseHelper;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.utils.BackupPathUtils;
import com.elvotia.gametools.utils.LogUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

class ArchiveUploader {
	/**
	 * Set while a POST is in flight; cleared by the callbacks, by skips, or in retryLocal once an
	 * hour has passed since lastUploadTime.
	 */
	private AtomicBoolean uploading = new AtomicBoolean(false);
	private Context context;
	private Queue<UArchiveBean> queue;
	private UploadResponseCallback callback = new UploadResponseCallback(this);
	private ArchiveUploadClient client;
	private DatabaseHelper dbHelper;
	/**
	 * Consecutive failures of the current head item; reset on success or skip, and checked in
	 * startUpload to decide whether to retry or skip.
	 */
	private int failCount = 0;
	private long lastUploadTime;

	public ArchiveUploader(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		queue = new LinkedList<UArchiveBean>();
		dbHelper = DatabaseManager.getHelper();
		client = new ArchiveUploadClient(context);
		callback.setProgress(false);
	}

	public void reset() {
		failCount = 0;
		uploading.set(false);
		clearQueue();
	}

	public void saveAndUpload(UArchiveBean newArchive) {
		if (null != newArchive) {
			saveLocal(newArchive);
			LogUtils.log("保存上传存档到本地: " + newArchive.getAppName());
			// With an empty queue, retryLocal reloads every stored archive for the user, including
			// the row just saved; otherwise the new archive is appended behind the running
			// uploads.
			if (isQueueEmpty()) {
				retryLocal();
			} else {
				enqueue(newArchive);
				uploadNext();
			}
		}
	}

	public void retryLocal() {
		if (!UserSession.isLogin()) {
			LogUtils.log("用户没有登录,不进行上传存档操作");
			return;
		}
		// If the last upload started over an hour (3,600,000 ms) ago and the flag is still set,
		// the flag is cleared so a lost callback cannot block uploads forever.
		if (System.currentTimeMillis() - lastUploadTime > 60 * 60 * 1000) {
			if (uploading.get()) {
				uploading.set(false);
				LogUtils.error("上传过程中出现异常,超过最大上传时限");
			}
		}
		if (uploading.get()) {
			LogUtils.log("存档正在上传,不需要重新启动上传");
			return;
		}
		// Queued items that are not uploading are dropped because the database query below re-adds
		// all of them, avoiding duplicates.
		if (!isQueueEmpty()) {
			clearQueue();
			LogUtils.log("队列不为空同时也没有存档上传,清空列表");
		}
		LogUtils.log("重新上传本地存档");
		List<UArchiveBean> items = queryByUid(Integer.parseInt(getToken()
				.getUid()));
		if (null != items && !items.isEmpty()) {
			for (UArchiveBean item : items) {
				enqueue(item);
			}
			uploadNext();
		} else {
			LogUtils.log("获取本地上传的存档没有");
		}
	}

	private OauthAccessToken getToken() {
		return UserSession.loadToken();
	}

	void onUploadSuccess(int sid) {
		uploading.set(false);
		failCount = 0;
		// The head is removed only after success; findLocal matches its stored row by package name
		// and timestamp to get the id.
		UArchiveBean successItem = pollQueue();
		if (null != successItem) {
			UArchiveBean localItem = findLocal(
					successItem.getPackageName(),
					successItem.getDateTimeMillis());

			saveRecord(sid, successItem); // 添加记录

			if (null != localItem) { // 移除本地等待上传的存挡
				deleteLocal(localItem.getId());
			}
			// 刷新UI
			Intent intent = new Intent("com.renveno.refresh.notice.action");
			context.sendBroadcast(intent);
			uploadNext();
		}
	}

	final void onUploadFailed() {
		uploading.set(false);
		// The same head item stays queued, so uploadNext retries it until the failCount rules in
		// startUpload skip it.
		failCount++;
		uploadNext();
	}

	private void uploadNext() {
		if (!isQueueEmpty()) {
			try {
				UArchiveBean item = peekQueue();
				startUpload(item);
			} catch (Exception e) {
				uploading.set(false);
				LogUtils.log("处理存档异常", e);
			}
		}
	}

	private void skipCurrent() {
		uploading.set(false);
		failCount = 0;
		pollQueue();
		uploadNext();
	}

	private void startUpload(UArchiveBean uploadItem) {
		if (null == uploadItem) {
			return;
		}
		synchronized (this) {
			if (uploading.get()) {
				LogUtils.log("在任务正在上传");
				return;
			} else {
				lastUploadTime = System.currentTimeMillis();
				uploading.set(true);
			}
		}
		LogUtils.log("需要上传的游戏: " + uploadItem.getAppName() + ", "
				+ uploadItem.getLocalPath());
		final int networkType = BackupPathUtils.getNetworkType(context);
		// With no network every queued item is dropped; they stay in the database for the next
		// retryLocal.
		if (networkType == -1) {
			clearQueue();
			uploading.set(false);
			LogUtils.log("没有网络,不处理游戏");
		} else if (ConnectivityManager.TYPE_WIFI != networkType
				&& uploadItem.getSize() > 1024 * 256) {
			// Off Wi-Fi, archives over 262,144 bytes (256 KB) are skipped; e.g. a 300 KB save
			// stays in the database for a later run.
			skipCurrent();
			LogUtils.log("不在Wifi情况下,不处理游戏");
		} else if (failCount > 0 && ConnectivityManager.TYPE_WIFI != networkType) {
			// Off Wi-Fi a single failure is enough to skip the item.
			skipCurrent();
			LogUtils.log("不在Wifi情况下错误次数过多,不处理游戏");
		} else if (failCount > 2) { // 错误次数过多，并且网络状态正常，忽略当前处理
			skipCurrent();
			LogUtils.log("Wifi情况下错误次数过多,不处理游戏");
		} else {
			OauthAccessToken currentToken = getToken();
			// Items queued for another account are skipped, comparing the stored int uid as a
			// string with the token uid.
			if (UserSession.isLogin()
					&& Integer.toString(uploadItem.getUid()).equals(currentToken.getUid())) {
				LogUtils.log("上传的游戏: " + uploadItem.getAppName() + ", "
						+ uploadItem.getLocalPath());
				client.upload(currentToken, uploadItem, callback);
			} else {
				skipCurrent();
				LogUtils.log("用户数据变更,不需要上传存档");
			}
		}
	}

	/**
	 * Returns the DAO create result, or -1 if the bean is null or the insert throws.
	 */
	protected int saveLocal(UArchiveBean bean) {
		int ret = -1;
		try {
			if (null != bean) {
				ret = dbHelper.getUArchiveDao().create(bean);
			}
		} catch (Exception e) {
			LogUtils.log("保存上传存档异常!", e);
		}
		return ret;
	}

	protected List<UArchiveBean> queryByUid(int uid) {
		List<UArchiveBean> items = null;
		try {
			items = dbHelper.getUArchiveDao().queryForEq("uid", uid);
		} catch (SQLException e) {
			LogUtils.log("获取上传存档异常!", e);
		}
		return items;
	}

	protected void deleteLocal(int id) {
		try {
			dbHelper.getUArchiveDao().deleteById(id);
		} catch (SQLException e) {
			LogUtils.log("删除上传存档异常!", e);
		}
	}

	/**
	 * Returns the first row matching both fields, or null when none match or the query fails.
	 */
	protected UArchiveBean findLocal(String pkgName, long dateTime) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("packageName", pkgName);
			params.put("dateTimeMillis", dateTime);
			List<UArchiveBean> items = dbHelper.getUArchiveDao()
					.queryForFieldValues(params);
			if (null != items && !items.isEmpty()) {
				return items.get(0);
			}
		} catch (SQLException e) {
			LogUtils.log("获取上传存档异常!", e);
		}
		return null;
	}

	private void saveRecord(int sid, UArchiveBean bean) {
		if (null != bean) {
			ArchiveBean sbean = new ArchiveBean();
			sbean.setSid(sid);
			sbean.setUid(Integer.toString(bean.getUid()));
			sbean.setAppName(bean.getTitle());
			sbean.setPackageName(bean.getPackageName());
			sbean.setVersionCode(bean.getVersionCode());
			sbean.setVersionName(bean.getVersionName());
			sbean.setLocalPath(bean.getLocalPath());
			sbean.setDescription(bean.getDescription());
			sbean.setSize(bean.getSize());
			sbean.setMd5(bean.getMd5());
			ArchiveManager manager = new ArchiveManager();
			manager.addArchive(sbean);
		}
	}

	private boolean enqueue(UArchiveBean bean) {
		boolean result = false;
		if (null != bean) {
			synchronized (this) {
				LogUtils.log("++ UArchiveBean: " + bean.getAppName());
				result = queue.add(bean);
			}
		}
		return result;
	}

	private UArchiveBean peekQueue() {
		synchronized (this) {
			return queue.peek();
		}
	}

	private UArchiveBean pollQueue() {
		synchronized (this) {
			return queue.poll();
		}
	}

	private boolean isQueueEmpty() {
		synchronized (this) {
			return queue.isEmpty();
		}
	}

	private void clearQueue() {
		synchronized (this) {
			while (!queue.isEmpty()) {
				queue.poll();
			}
		}
	}
}
