/*
 * Binds SaveFile rows to archive list items, and picks each row's button from two sources: the
 * download state held by DownloadDispatcher, and whether the database has a backup for the file's
 * id and cid. The adapter hears every download event and redraws the whole list on the UI thread.
 * Owners must call release when the list is gone, or the adapter stays registered with the
 * dispatcher.
 */
package com.elvotia.gametools.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.gametools.R;
import com.elvotia.gametools.backup.DownloadDispatcher;
import com.elvotia.gametools.base.BaseItemAdapter;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.ui.archive.DetailsActivity;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.ImageOptions;
import com.elvotia.gametools.view.SaveFileCallback;

import java.util.List;

/**
 * 热门存档列表Adapter: a row opens the archive's details; its button downloads the archive, shows
 * the download, or uses (restores) the downloaded archive.
 */
public class ArchiveListAdapter extends BaseItemAdapter<SaveFile, ArchiveListAdapter.ViewHolder>
		implements View.OnClickListener, DownloadListener, SaveFileCallback {

	/**
	 * "source" of DetailsActivity: the list the archive was opened from (2 hot, 3 search, 4 one
	 * game's archives, as the request types of those lists)
	 */
	int source = 2;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DownloadDispatcher downloadManager;

	/**
	 * Download events come on the download threads; the rows are rebound on the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * One Runnable shared by all events, so each progress event causes a full
	 * notifyDataSetChanged.
	 */
	private Runnable refresh = new Runnable() {
		@Override
		public void run() {
			notifyDataSetChanged();
		}
	};

	/**
	 * Registers with the DownloadDispatcher singleton until release is called.
	 */
	public ArchiveListAdapter(Context context) {
		super(context);
		downloadManager = DownloadDispatcher.getInstance(context);
		downloadManager.addListener(this);
	}

	public void setData(List<SaveFile> data) {
		setItems(data);
	}

	public void release() {
		downloadManager.removeListener(this);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.archive_list_item, parent, false);
	}

	@Override
	public ViewHolder createViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.archive_list_icon);
		holder.titleText = (TextView) view.findViewById(R.id.archive_list_title);
		holder.nameText = (TextView) view.findViewById(R.id.archive_list_name);
		holder.infoText = (TextView) view.findViewById(R.id.archive_list_info);
		holder.actionButton = (Button) view.findViewById(R.id.archive_list_action);
		holder.item = view.findViewById(R.id.archive_list_item);
		// The adapter is the listener for both views; onClick tells them apart by view id and
		// reads the file from the tag set in bindView.
		holder.item.setOnClickListener(this);
		holder.actionButton.setOnClickListener(this);
		return holder;
	}

	@Override
	public void bindView(int position, ViewHolder holder, SaveFile file) {
		Context context = getContext();
		imageLoader.displayImage(file.getIcon(), holder.icon, ImageOptions.displayOptions,
				ImageOptions.loadingListener);
		holder.titleText.setText(file.getTitle());
		holder.nameText.setText(file.getAppName() + "  v" + file.getVersionName());
		holder.infoText.setText(Formatter.formatFileSize(context, file.getSize()) + "  "
				+ context.getString(R.string.common_detail_download, file.getDownloadCount()));
		// Tags are set on every bind because a recycled view still holds the previous row's file.
		holder.item.setTag(file);
		holder.actionButton.setTag(file);
		// Reset here since a recycled view may carry the disabled button of a row that was
		// downloading.
		holder.actionButton.setEnabled(true);
		// 11 downloading, 10 waiting, 12 done; any other state can be downloaded again
		DownloadTask task = downloadManager.queryDownload(file);
		// Download state wins over a stored backup: a task at status 11 with progress 42 shows a
		// disabled button reading 42%.
		if (task != null && 11 == task.getStatus()) {
			holder.actionButton.setEnabled(false);
			holder.actionButton.setText(task.getProgress() + "%");
		} else if (task != null && 10 == task.getStatus()) {
			holder.actionButton.setEnabled(false);
			holder.actionButton.setText(R.string.hint_download);
		} else if (DatabaseManager.existMzwBackupBean(file.getId(), file.getCid())) {
			holder.actionButton.setText("\u4f7f\u7528");
		} else {
			holder.actionButton.setText(R.string.archive_backup);
		}
	}

	@Override
	public void onClick(View v) {
		SaveFile file = (SaveFile) v.getTag();
		if (R.id.archive_list_action == v.getId()) {
			// The same database check as bindView, so the action matches the label; a waiting or
			// downloading row never gets here because its button is disabled.
			if (DatabaseManager.existMzwBackupBean(file.getId(), file.getCid())) {
				// getContext must be an Activity or this cast throws ClassCastException; the
				// adapter goes along as the SaveFileCallback whose onSaveFile runs the restore.
				BackupUtil.checkAndRestore((Activity) getContext(), this, file);
			} else {
				downloadManager.startDownload(file);
				// Redraws at once so the row can show the new task's state before any download
				// event arrives.
				notifyDataSetChanged();
			}
		} else {
			Intent intent = new Intent(getContext(), DetailsActivity.class);
			// Tells DetailsActivity which list opened it; 2 unless the owner has set source.
			intent.putExtra("source", source);
			intent.putExtra("data", file);
			getContext().startActivity(intent);
		}
	}

	/**
	 * 恢复存档
	 */
	@Override
	public void onSaveFile(SaveFile file) {
		BackupUtil.restore(file, getContext());
	}

	@Override
	public void onStart() {
		// Events only schedule a redraw; bindView reads the current state from the dispatcher
		// again for each row.
		handler.post(refresh);
	}

	@Override
	public void onFailure(String error) {
		// A failure also redraws, so the row leaves the downloading state shown by its button.
		handler.post(refresh);
	}

	@Override
	public void onProgress(DownloadTask task) {
		handler.post(refresh);
	}

	@Override
	public void onComplete(DownloadTask task) {
		handler.post(refresh);
	}

	public static class ViewHolder {
		View item;
		ImageView icon;
		TextView titleText;
		TextView nameText;
		TextView infoText;
		Button actionButton;
	}
}
