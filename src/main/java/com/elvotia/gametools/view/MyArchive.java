/*
 * Shows the user's archives in one pull-to-refresh list. loadArchives starts a MineArchiveTask,
 * and its result returns through onFinish into showArchives. showArchives merges the returned
 * ArchiveBean list with upload records read from the local database into ArchiveEntryInfo items
 * for ArchiveAdapter. The items field is shared by the adapter, selection, download-state refresh
 * and deletion. In edit mode pulling is off and only server entries (type 1) can be checked; the
 * delete button asks for confirmation, and onResult reloads after a successful delete. A broadcast
 * receiver is registered for the refresh notice action while the view exists.
 */
package com.elvotia.gametools.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvotia.gametools.R;
import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.backup.DownloadDispatcher;
import com.elvotia.gametools.base.ArchiveAdapter;
import com.elvotia.gametools.callback.Refreshable;
import com.elvotia.gametools.callback.StateCallback;
import com.elvotia.gametools.comm.MineArchiveTask;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.DownloadTask;
import com.elvotia.gametools.fragment.ExitCallback;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.request.RequestCidArchiveParam;
import com.elvotia.gametools.http.request.RequestMineArchiveParam;
import com.elvotia.gametools.info.ArchiveEntryInfo;
import com.elvotia.gametools.tasks.DeleteCallback;
import com.elvotia.gametools.upload.UArchiveBean;
import com.elvotia.gametools.utils.AppIconUtils;
import com.elvotia.gametools.utils.AppNameUtils;
import com.elvotia.gametools.utils.ArchiveFlagUtils;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.utils.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.ui.BindView;

@SuppressLint("ValidFragment")
public class MyArchive extends BaseFragment implements StateCallback,
		Refreshable, OnFinishListener, DeleteCallback {

	@BindView(click = true, id = R.id.my_archive_delete)
	private Button delete;

	@BindView(id = R.id.my_archive_list)
	private PullToRefreshListView archiveList;

	@BindView(id = R.id.my_archive_delete_layout)
	private LinearLayout deleteLayout;

	@BindView(id = R.id.null_archive_info_layout)
	private LinearLayout nullLayout;

	@BindView(id = R.id.null_archive_info)
	private TextView nullText;

	private ArchiveAdapter adapter;

	/**
	 * Tells refresh and showArchives whether an archive with a given sid and cid already exists
	 * locally.
	 */
	private ArchiveManager store;
	private DownloadDispatcher downloadManager;

	private boolean editMode;

	private List<ArchiveEntryInfo> items;

	private RefreshNoticeReceiver refreshReceiver;

	/**
	 * loggedIn and userId hold the account seen at the last load; isAccountChanged compares
	 * against them and overwrites them.
	 */
	private boolean loggedIn;

	private String userId;

	/**
	 * Set after the first load in initViews, so later view rebuilds neither reset the data in
	 * initData nor force a reload.
	 */
	private boolean initialized = false;

	/**
	 * When set, told to exit after a successful delete.
	 */
	ExitCallback host;

	public void setHost(ExitCallback host) {
		this.host = host;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_archive, container, false);
	}

	@Override
	protected void initData() {
		super.initData();
		// Guarded so items, the archive manager and the account snapshot survive when only the
		// view is rebuilt.
		if (!initialized) {
			loggedIn = UserSession.isLogin();
			userId = getAccessToken().getUid();
			items = new ArrayList<ArchiveEntryInfo>();
			store = new ArchiveManager();
			downloadManager = DownloadDispatcher.getInstance(getActivity());
		}
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		archiveList.setMode(Mode.PULL_FROM_START);
		archiveList.setShowIndicator(false);
		nullText.setText(R.string.null_archive_info);
		archiveList
				.setOnRefreshListener(new ArchiveRefreshListener(this));
		adapter = new ArchiveAdapter(getActivity(), this);
		adapter.setListener(this);
		archiveList.setAdapter(adapter);
		// Short-circuit order matters: isAccountChanged runs only once initialized is true, and it
		// updates the stored account as a side effect. In the else branch refresh() keeps the
		// current items and only recomputes names and download state.
		if (!initialized || isAccountChanged() || ArchiveFlagUtils.isNeedRefresh()) {
			ArchiveFlagUtils.setNeedRefresh(false);
			loadArchives(true);
			initialized = true;
		} else {
			refresh();
		}
		// initViews runs again when the view is made anew: the receiver from before goes first, so
		// the one in this field, which onDestroy unregisters, is the only one.
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		refreshReceiver = new RefreshNoticeReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.renveno.refresh.notice.action");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	/**
	 * Reports a change of login state or uid since the last snapshot and stores the new values, so
	 * a second call for the same account returns false. Example: stored uid "42" logged in, now an
	 * empty uid logged out; loggedIn differs, so it stores empty and false and returns true. If
	 * both uids are empty it returns false even if login state changed. equals is reached only
	 * when the old uid is non-empty.
	 */
	private boolean isAccountChanged() {
		String uid = getAccessToken().getUid();
		boolean isLogin = UserSession.isLogin();
		boolean hasOldUid = !TextUtils.isEmpty(userId);
		boolean hasNewUid = !TextUtils.isEmpty(uid);
		if (hasOldUid || hasNewUid) {
			if (loggedIn != isLogin || (!hasOldUid && hasNewUid) || !userId.equals(uid)) {
				userId = uid;
				loggedIn = isLogin;
				return true;
			}
		}
		return false;
	}

	@Override
	public void enterEditMode() {
		editMode = true;
		// Pulling is disabled so no pull-to-refresh can start while entries are being checked;
		// exitEditMode turns it back on.
		archiveList.setMode(Mode.DISABLED);
		// Entering edit mode starts with nothing checked; selectAll() instead checks every selectable
		// entry.
		setAllSelected(false);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(400);
		deleteLayout.setVisibility(View.VISIBLE);
		deleteLayout.startAnimation(alphaAnimation);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void exitEditMode() {
		editMode = false;
		archiveList.setMode(Mode.PULL_FROM_START);
		setAllSelected(false);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(400);
		deleteLayout.setVisibility(View.GONE);
		deleteLayout.startAnimation(alphaAnimation);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public boolean canEdit() {
		// Editing is refused while a refresh runs or the list is empty, and also while any type 1
		// entry has a download task in status 10 or 11.
		if (archiveList.isRefreshing() || items.isEmpty()) {
			return false;
		}
		int size = adapter.getCount();
		for (int i = 0; i < size; i++) {
			ArchiveEntryInfo entry = adapter.getItem(i);
			if (1 == entry.getType()) {
				DownloadTask task = downloadManager
						.queryDownload(entry.getArchiveBean());
				// an unfinished download of a local archive blocks editing
				if (task != null
						&& (task.getStatus() == 11 || task
								.getStatus() == 10)) {
					ToastUtil.showToast(getString(R.string.uncomplete_hint));
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void selectAll() {
		setAllSelected(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onClick(View view) {
		super.onClick(view);
		if (R.id.my_archive_delete == view.getId()) {
			// Only checked type 1 entries are collected, so upload records never reach the delete
			// dialog.
			final List<ArchiveBean> selected = getSelectedArchives();
			if (selected == null || selected.isEmpty()) {
				ToastUtil.showToast(getString(R.string.uncheck_info));
				return;
			}
			Resources res = getResources();
			// The message is formatted with the selected count. The neutral button passes the same
			// list to ArchiveDeleteConfirmListener; the negative button only closes the dialog.
			String msg = res.getString(R.string.archive_delete_hint,
					selected.size());
			Builder builder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT).setTitle("提示").setMessage(msg)
					.setNeutralButton("确定", new ArchiveDeleteConfirmListener(this, selected));

			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Adapter and receiver are created in initViews, so both may be null here. The receiver
		// field is cleared after unregistering.
		if (adapter != null) {
			adapter.unregisterDownloadListener();
		}
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	private OauthAccessToken getAccessToken() {
		return UserSession.loadToken();
	}

	void loadArchives(boolean show) {
		// Asks for page 1 with Integer.MAX_VALUE as both page size and max id, and count -1, so
		// the whole list is requested in a single call.
		RequestCidArchiveParam param = new RequestCidArchiveParam();
		param.setXbMaxId(Integer.MAX_VALUE);
		param.setCount(-1);
		param.setPage(1);
		param.setPageSize(Integer.MAX_VALUE);
		// Uid, token and mark come from the stored access token, sent together with the device id.
		OauthAccessToken token = getAccessToken();
		RequestMineArchiveParam mineParam = new RequestMineArchiveParam();
		mineParam.setUid(token.getUid());
		mineParam.setImei(DeviceUtils.getDeviceId());
		mineParam.setToken(token.getToken());
		mineParam.setMark(token.getMark());
		mineParam.setRequestCidArchiveParam(param);
		MineArchiveTask task = new MineArchiveTask(getActivity());
		// show decides whether the task displays its progress dialog. The result returns through
		// onFinish because this fragment is the listener.
		task.setShowDialog(show);
		task.setOnFinishListener(this);
		task.execute(mineParam);
	}

	private void refreshList() {
		// The empty-info layout appears exactly when items is empty; the adapter always gets the
		// current list.
		nullLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	private void setAllSelected(boolean selected) {
		for (ArchiveEntryInfo entry : items) {
			// Type 2 entries (upload records) are skipped, so select-all and clearing never change
			// them.
			if (2 != entry.getType()) {
				entry.setSelected(selected);
			}
		}
	}

	private List<ArchiveBean> getSelectedArchives() {
		List<ArchiveBean> beans = new ArrayList<ArchiveBean>();
		for (ArchiveEntryInfo entry : items) {
			if (1 == entry.getType()) {
				if (entry.isSelected()) {
					beans.add(entry.getArchiveBean());
				}
			}
		}
		return beans;
	}

	/**
	 * Returns null when logged out or when the query throws SQLException. The uid string is parsed
	 * to an int to match the uid column.
	 */
	protected List<UArchiveBean> queryUploadedArchives() {
		if (UserSession.isLogin()) {
			try {
				int uid = Integer.parseInt(getAccessToken().getUid());
				return DatabaseManager.getHelper().getUArchiveDao()
						.queryForEq("uid", uid);
			} catch (SQLException e) {
				LogUtils.error("获取上传存档异常!", e);
			}
		}
		return null;
	}

	@Override
	public void onResult(boolean result) {// 删除存档回调
		// On success the host is told to exit, the list is emptied at once so deleted entries
		// vanish, and a reload with the progress dialog follows.
		if (!result) {
			ToastUtil.showToast("删除存档失败!");
		} else {
			if (host != null) {
				host.exit();
			}
			items.clear();
			refreshList();
			loadArchives(true);
		}
	}

	@Override
	public void refresh() {// 刷新下载状态
		// Updates type 1 entries in place; type 2 entries keep the values set in showArchives.
		for (ArchiveEntryInfo entry : items) {
			if (2 != entry.getType()) {
				ArchiveBean bean = entry.getArchiveBean();
				entry.setSubtitle(AppNameUtils.getAppName(bean.getPackageName()));
				// Downloaded is true when the archive already exists locally, as reported by
				// ArchiveManager for this sid and cid.
				entry.setDownloaded(store.hasArchive(bean.getSid(), bean.getCid()));
			}
		}
		refreshList();
	}

	@Override
	public void onFinish(Object data) {// 网络请求结果回调
		// Unchecked cast: data must be the List of ArchiveBean produced by the archive task.
		@SuppressWarnings("unchecked")
		List<ArchiveBean> beans = (List<ArchiveBean>) data;
		showArchives(beans);
	}

	public void showArchives(List<ArchiveBean> beans) {
		// Stops the pull-to-refresh indicator first, in both the empty and the filled case.
		archiveList.onRefreshComplete();
		List<UArchiveBean> uBeans = queryUploadedArchives();
		// Only when both sources are null or empty is the list cleared and the empty layout shown.
		if ((beans == null || beans.isEmpty())
				&& (uBeans == null || uBeans.isEmpty())) {
			items.clear();
			refreshList();
		} else {
			// A new local list shadows the field and replaces it at the end, so the adapter only
			// ever receives a complete list.
			List<ArchiveEntryInfo> items = new ArrayList<ArchiveEntryInfo>();
			if (uBeans != null) {
				// Upload records come first, walked from the last index down: records at 0, 1, 2
				// appear as 2, 1, 0. Server entries follow in their received order.
				for (int i = uBeans.size() - 1; i >= 0; i--) {
					UArchiveBean bean = uBeans.get(i);
					ArchiveEntryInfo entry = new ArchiveEntryInfo(2);
					entry.setUArchiveBean(bean);
					entry.setTitle(getString(R.string.archive_version_name,
							bean.getVersionName()));
					entry.setSubtitle(
							Formatter.formatFileSize(getActivity(), bean.getSize()));
					entry.setSubtitle(AppNameUtils
							.getAppName(bean.getPackageName()));
					// Upload records always count as downloaded and take their icon from the
					// installed app with that package name.
					entry.setDownloaded(true);
					entry.setIcon(AppIconUtils.getAppIcon(getActivity(),
									bean.getPackageName(), -1));
					items.add(entry);
				}
			}
			if (beans != null) {
				for (ArchiveBean bean : beans) {
					ArchiveEntryInfo entry = new ArchiveEntryInfo(1);
					entry.setArchiveBean(bean);
					entry.setTitle(getString(R.string.archive_version_name,
							bean.getVersionName()));
					entry.setSubtitle(
							Formatter.formatFileSize(getActivity(), bean.getSize()));
					entry.setSubtitle(AppNameUtils
							.getAppName(bean.getPackageName()));
					entry.setDownloaded(store.hasArchive(bean.getSid(),
							bean.getCid()));
					// A server entry gets a local app icon only when it has no icon URL.
					if (TextUtils.isEmpty(bean.getIconUrl())) {
						entry.setIcon(AppIconUtils.getAppIcon(getActivity(),
										bean.getPackageName(), -1));
					}
					items.add(entry);
				}
			}
			this.items = items;
			refreshList();
		}
	}

}
