/*
 * Lists the backups held by the BackupStore singleton as BackupSelection items in a
 * pull-to-refresh list, with an edit mode for checking and deleting them. initData creates the
 * list, adapter and list settings. initViews attaches the refresh listener and adapter, then calls
 * loadBackups, which rebuilds items from the store. In edit mode pulling is off, and the delete
 * button confirms the checked backups through a dialog handled by ShareArchiveConfirmListener.
 * Every entry can be selected, and editing is blocked only while refreshing or when the list is
 * empty.
 */
package com.elvotia.gametools.view;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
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
import com.elvotia.gametools.base.BackupAdapter;
import com.elvotia.gametools.callback.StateCallback;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.fragment.ExitCallback;
import com.elvotia.gametools.info.BackupSelection;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.utils.AppNameUtils;
import com.elvotia.gametools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.ui.BindView;

public class ShareArchive extends BaseFragment implements StateCallback {

	@BindView(click = true, id = R.id.my_archive_delete)
	public Button delete;

	@BindView(id = R.id.my_archive_list)
	public PullToRefreshListView archiveList;

	@BindView(id = R.id.my_archive_delete_layout)
	public LinearLayout deleteLayout;

	@BindView(id = R.id.null_archive_info_layout)
	private LinearLayout nullLayout;

	@BindView(id = R.id.null_archive_info)
	private TextView nullText;

	/**
	 * Created in initData, handed to the adapter and refilled in place by loadBackups.
	 */
	protected List<BackupSelection> items;
	protected BackupAdapter adapter;
	protected boolean editMode;

	BackupStore backupStore;

	ExitCallback host;

	Handler handler = new ShareArchiveHandler(this);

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

		// Calls methods on archiveList and nullText, so the bound view fields must already be set
		// when this runs. items and adapter are created anew on every call.
		super.initData();
		items = new ArrayList<BackupSelection>();
		backupStore = BackupStore.getInstance();
		archiveList.setMode(Mode.PULL_FROM_START);
		archiveList.setShowIndicator(false);
		adapter = new BackupAdapter(getActivity(), this);
		nullText.setText(R.string.backup_null_info);
	}

	@Override
	protected void initViews(View view) {

		super.initViews(view);
		archiveList
				.setOnRefreshListener(new ShareArchiveRefreshListener(this));
		archiveList.setAdapter(adapter);
		// Backups are read from the store again each time the view is set up.
		loadBackups();
	}

	@Override
	public void enterEditMode() {
		editMode = true;
		// Pulling stays off while editing and is restored on exit; both directions clear the
		// selection.
		archiveList.setMode(Mode.DISABLED);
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
		if (!archiveList.isRefreshing() && !items.isEmpty()) {
			return true;
		}
		return false;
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
			// Checked backups are collected in list order. The dialog shows their count, the
			// neutral button passes them to ShareArchiveConfirmListener, and the negative button
			// only closes it.
			final List<BackupBean> selected = getSelectedBackups();
			if (selected == null || selected.isEmpty()) {
				ToastUtil.showToast(getString(R.string.uncheck_info));
				return;
			}
			Resources res = getResources();
			String msg = res.getString(R.string.archive_delete_hint,
					selected.size());
			Builder builder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT).setTitle("提示").setMessage(msg)
					.setNeutralButton("确定", new ShareArchiveConfirmListener(this, selected));

			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}

	final void loadBackups() {
		// Cleared first because this same list instance is held by the adapter.
		items.clear();
		int size = backupStore.getBackupCount();
		// Walks the store from the last index down: with backups at 0, 1, 2 the list shows 2, 1,
		// 0.
		for (int i = size - 1; i >= 0; i--) {
			BackupSelection selection = new BackupSelection();
			BackupBean bean = backupStore.getBackup(i);
			selection.setBackupBean(bean);
			// The file-size text is overwritten by the app name a few lines below, so subtitle
			// ends up holding the app name.
			selection.setSubtitle(Formatter.formatFileSize(getActivity(), bean
					.getSize()));
			selection.setTitle(getString(R.string.archive_version_name, bean
					.getVersionName()));
			selection.setSubtitle(AppNameUtils.getAppName(bean
					.getPackageName()));
			items.add(selection);
		}
		// The empty-info layout shows only when the store holds no backups.
		nullLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	private List<BackupBean> getSelectedBackups() {
		List<BackupBean> backups = new ArrayList<BackupBean>();
		for (BackupSelection selection : items) {
			if (selection.isSelected()) {
				backups.add(selection.getBackupBean());
			}
		}
		return backups;
	}

	private void setAllSelected(boolean selected) {
		for (BackupSelection selection : items) {
			// Every entry is changed; no entry type is excluded here.
			selection.setSelected(selected);
		}
	}
}
