/*
 * Lists the download tasks held by the shared DownloadModule: positions below getDownloadCount map
 * to running or waiting downloads and the rest to finished ones, so getCount and getGameItem must
 * read the module's counts at the same moment. Each rebind reads status and progress from the
 * module again instead of keeping them in the row, and every download callback shown just calls
 * notifyDataSetChanged. A row's action text is its one click target, and onClick chooses between
 * stop, start and install from the current status. Started installs are kept in holders, keyed by
 * InstallRequest, so the install listener can reach the row that shows them.
 */
package com.elvotia.gametools.view.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaobai.libs.base.download.TaskStatus;
import com.xiaobai.libs.base.install.InstallManager;
import com.xiaobai.libs.base.install.InstallRequest;
import com.xiaobai.libs.base.install.MManifest;
import com.elvotia.gametools.R;
import com.elvotia.gametools.callback.StateCallback;
import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.download.DownloadTools;
import com.elvotia.gametools.mzw.install.InstallModule;
import com.elvotia.gametools.mzw.install.InstallTools;
import com.elvotia.gametools.mzw.install.NotificationBean;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.mzw.other.GpkInfoTask;
import com.elvotia.gametools.utils.ImageOptions;
import com.elvotia.gametools.utils.StoragePaths;
import com.elvotia.gametools.view.GameManage;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理列表Adapter: the downloading games first, then the finished ones. The action of a row
 * pauses, resumes or installs; in edit mode a check box replaces it.
 */
public class DownloadListAdapter extends BaseAdapter implements DownloadModule.DownloadListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	Context context;

	/**
	 * 安装模块; its installs report to DownloadInstallListener, which finds the row here
	 */
	InstallModule installModule;

	/**
	 * bindItem builds a new InstallRequest from the save path and looks it up here, so finding a
	 * row's install depends on InstallRequest equality for the same path; only requests first
	 * added in onClick are ever looked up.
	 */
	Map<InstallRequest, DownloadViewHolder> holders = new HashMap<InstallRequest, DownloadViewHolder>();

	private DownloadModule downloadModule;
	private StateCallback stateCallback;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Both modules call back on the UI thread.
	 */
	public DownloadListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		downloadModule = DownloadModule.getInstance();
		// Registering with the singleton module means a task change anywhere in the app refreshes
		// this list.
		downloadModule.registerListener(this);
		installModule = InstallModule.getInstance();
		// The install listener gets this adapter, which is how it reaches holders.
		InstallManager.getInstance(context).registerListener(new DownloadInstallListener(this));
	}

	public void setStateCallback(StateCallback callback) {
		this.stateCallback = callback;
	}

	@Override
	public int getCount() {
		// The row count comes from the module; getGameItem splits the same range into downloading
		// first, then finished.
		return downloadModule.getTotalCount();
	}

	public GameItem getGameItem(int position) {
		// With 3 downloads running, position 2 is download item 2, position 3 is finish item 0 and
		// position 5 is finish item 2.
		int downloading = downloadModule.getDownloadCount();
		if (position < downloading) {
			return (GameItem) downloadModule.getDownloadItem(position);
		}
		return (GameItem) downloadModule.getFinishItem(position - downloading);
	}

	@Override
	public Object getItem(int position) {
		return getGameItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_list_item, parent, false);
			holder = new DownloadViewHolder();
			holder.iconImg = (ImageView) convertView.findViewById(R.id.download_item_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.download_item_title);
			holder.sizeText = (TextView) convertView.findViewById(R.id.download_item_size);
			holder.percentText = (TextView) convertView.findViewById(R.id.download_item_percent);
			holder.errorText = (TextView) convertView.findViewById(R.id.download_item_error);
			holder.actionText = (TextView) convertView.findViewById(R.id.download_item_action);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.download_item_checkbox);
			// The action view carries its holder as tag, so onClick reads the gameItem bound most
			// recently, not the one present when the listener was set.
			holder.actionText.setOnClickListener(this);
			holder.actionText.setTag(holder);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}
		bindItem(holder, getGameItem(position));
		return convertView;
	}

	private void bindItem(DownloadViewHolder holder, GameItem item) {
		imageLoader.displayImage(item.getIconUrl(), holder.iconImg, ImageOptions.displayOptions,
				ImageOptions.loadingListener);
		holder.titleText.setText(item.getTitle());
		// Rows are recycled, so an old error is cleared here and only the downloading branch sets
		// it again.
		holder.errorText.setText("");
		holder.sizeText.setVisibility(View.VISIBLE);
		holder.gameItem = item;
		int status = downloadModule.getStatus(item);
		TaskStatus progress = downloadModule.getProgress(item);
		// Without progress the row shows 0 bytes done and the item's own content length as the
		// total.
		long current = progress == null ? 0 : progress.getCurrentLength();
		long total = progress == null ? item.getContentLength() : progress.getTotalLength();
		// The multiply is done on longs before dividing, e.g. 250 of 1000 bytes gives 25000 / 1000
		// = 25%; a total of 0 shows 0% instead of dividing by zero.
		int percent = total > 0 ? (int) (current * 100 / total) : 0;
		if (DownloadModule.DOWNLOAD_FINISH == status) {
			holder.progressBar.setVisibility(View.GONE);
			holder.percentText.setVisibility(View.GONE);
			// A finished row shows only the total size, with no progress bar or percent.
			holder.sizeText.setText(Formatter.formatFileSize(context, total));
			holder.actionText.setText(R.string.install_sys_msg);
			// a recycled row keeps showing the install that was started for this item
			InstallRequest request = new InstallRequest(item.getSavePath());
			// A recycled row keeps install state only if this item's install was started earlier;
			// otherwise the link is cleared.
			holder.installRequest = holders.containsKey(request) ? request : null;
			if (holder.installRequest != null) {
				holders.put(request, holder);
			}
		} else {
			// Clears any install link the recycled row had from a finished item.
			holder.installRequest = null;
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.percentText.setVisibility(View.VISIBLE);
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(percent);
			holder.percentText.setText(percent + "%");
			holder.sizeText.setText(Formatter.formatFileSize(context, current) + "/"
					+ Formatter.formatFileSize(context, total));
			// 下载中和等待中可暂停, 其它状态可继续
			holder.actionText.setText(DownloadModule.DOWNLOAD_START == status
					|| DownloadModule.DOWNLOAD_WAIT == status ? "\u6682\u505c" : "\u7ee7\u7eed");
			// Only a nonzero error code puts a message in errorText.
			if (progress != null && progress.getErrorCode() != 0) {
				holder.errorText.setText(DownloadTools.getErrorStringId(progress.getErrorCode()));
			}
		}
		// 编辑状态下显示选择框
		boolean editing = stateCallback != null && stateCallback.isEditMode();
		// The listener is removed before setChecked so restoring the item's saved state does not
		// fire onCheckedChanged, then it is put back.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setTag(item);
		holder.checkBox.setChecked(item.isChecked());
		holder.checkBox.setOnCheckedChangeListener(this);
		// Edit mode is read at each bind, so switching it shows only after notifyDataSetChanged.
		holder.checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
		holder.actionText.setVisibility(editing ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		DownloadViewHolder holder = (DownloadViewHolder) v.getTag();
		GameItem item = holder.gameItem;
		// The status is read again at click time, not taken from the last bind.
		int status = downloadModule.getStatus(item);
		if (DownloadModule.DOWNLOAD_FINISH == status) {
			// The request is put in holders before the install starts, so the install listener can
			// find the row from its first report.
			final InstallRequest request = new InstallRequest(item.getSavePath());
			holder.installRequest = request;
			holders.put(request, holder);
			// Any file not ending in .gpk is installed at once with no icon path.
			if (!item.getSavePath().endsWith(".gpk")) {
				install(request, item, null);
				return;
			}
			// a .gpk is checked first; GpkInfoTask unpacks its icon for the notification
			final DownloadViewHolder row = holder;
			// A .gpk installs only when GpkInfoTask returns a manifest; a null manifest installs
			// nothing and shows nothing.
			new GpkInfoTask(new GpkInfoTask.GpkInfoListener() {
				@Override
				public void gpkInfo(MManifest manifest, String gpkPath) {
					if (manifest != null) {
						// The notification icon is icon.png under StoragePaths.UNZIP_PATH.
						install(request, row.gameItem, StoragePaths.UNZIP_PATH + "/icon.png");
					}
				}

				@Override
				public void verifyFail(final int resultCode) {
					// Posting through the view runs the text change on the UI thread, whichever
					// thread calls verifyFail.
					row.errorText.post(new Runnable() {
						@Override
						public void run() {
							row.errorText.setText(InstallTools.getDetailErrorString(context, resultCode));
						}
					});
				}
			}).execute(item.getSavePath());
		} else if (DownloadModule.DOWNLOAD_START == status || DownloadModule.DOWNLOAD_WAIT == status) {
			// A running or waiting download is stopped; any other unfinished status, including an
			// error, starts it again.
			downloadModule.stop(item);
		} else {
			downloadModule.start(item);
		}
	}

	/**
	 * 安装, its progress shown in the notification, which opens the download manager
	 */
	void install(InstallRequest request, GameItem item, String iconPath) {
		// The notification, which opens GameManage, is set up before the install request is passed
		// on.
		installModule.backgroundInstall(new NotificationBean(request.getFilePath(), item.getTitle(), iconPath,
				GameManage.class, null));
		installModule.install(request);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		((GameItem) button.getTag()).setChecked(isChecked);
	}

	@Override
	public void onDataChanged() {
		// Every module event rebinds all visible rows, progress ticks included.
		notifyDataSetChanged();
	}

	@Override
	public void onStateChanged(TaskStatus status) {
		notifyDataSetChanged();
	}

	@Override
	public void onProgress(TaskStatus status) {
		notifyDataSetChanged();
	}

	@Override
	public void onError(TaskStatus status, String errorString) {
		notifyDataSetChanged();
	}
}
