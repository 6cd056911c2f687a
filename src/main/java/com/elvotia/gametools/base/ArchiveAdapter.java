/*
 * Binds a list of local and uploaded archive entries to reusable rows and routes row taps into
 * detail, download and restore actions. BaseItemAdapter.getView creates a row and holder through
 * createView and createViewHolder, then calls bindView, which goes through bindItem. bindItem
 * fills text and icon, sizes the name, clears optional widgets with hideOptionalViews, then shows
 * at most one group of progress, checkbox or buttons. Taps reach ArchiveClickListener, which calls
 * back restoreArchive or openDetail. Download events arrive through ArchiveDownloadListener and
 * are posted to ArchiveHandler, which rebinds the rows or refreshes the owner; nameWidth and
 * statusWidth are measured once and shared by all rows.
 */
package com.elvotia.gametools.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.gametools.R;
import com.elvotia.gametools.callback.Refreshable;
import com.elvotia.gametools.callback.StateCallback;
import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.backup.DownloadDispatcher;
import com.elvotia.gametools.comm.ArchiveDetailTask;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveDetail;
import com.elvotia.gametools.info.ArchiveEntryInfo;
import com.elvotia.gametools.ui.archive.DetailsActivity;
import com.elvotia.gametools.upload.UArchiveBean;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.ImageOptions;
import com.elvotia.gametools.utils.ToastUtil;
import com.elvotia.gametools.view.SaveFileCallback;

/**
 * 本地存档及已上传存档列表Adapter
 *
 */
public class ArchiveAdapter extends BaseItemAdapter<ArchiveEntryInfo, ArchiveViewHolder> {
    /**
     * Width in pixels of the name column, measured once by ArchiveWidthMeasurer and shared by
     * every row; 0 means not measured yet, so adjustWidth posts a measurement instead of applying
     * a size.
     */
    int nameWidth = 0;
    /**
     * Width of the status area from the same measured row; applyWidth subtracts it from nameWidth
     * only while a row's status area is visible.
     */
    int statusWidth = 0;

    private ImageLoader imageLoader;
    /**
     * Shared dispatcher that bindItem queries for each local entry's download task and that
     * restoreArchive uses to start downloads.
     */
    private DownloadDispatcher downloadManager;

    //是否进入多选状态
    private StateCallback stateCallback;

    /**
     * The field initializers at the bottom of the class run before this body, so downloadListener
     * already exists when it is registered here. The handler built there binds to the Looper of
     * the constructing thread, so the adapter must be created on a thread that has one, normally
     * the main thread.
     */
    public ArchiveAdapter(Context context, StateCallback callback) {
        super(context);
        this.stateCallback = callback;
        downloadManager = DownloadDispatcher.getInstance(context);
        downloadManager.addListener(downloadListener);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Undoes the addListener call made in the constructor; call it once this list is no longer
     * shown.
     */
    public void unregisterDownloadListener() {
        downloadManager.removeListener(downloadListener);
    }

    /**
     * Owner that ArchiveHandler asks to reload when a download completes; it may stay null, and
     * completion is then ignored.
     */
    Refreshable listener;

    public void setListener(Refreshable l) {
        this.listener = l;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the ListView adds the row itself; BackupAdapter inflates the
        // same row layout.
        return inflater.inflate(R.layout.settings_item, parent, false);
    }

    @Override
    public void bindView(int position, ArchiveViewHolder holder, ArchiveEntryInfo content) {
        bindItem(position, holder, content);
    }

    @Override
    public ArchiveViewHolder createViewHolder(View view) {
        return findViews(view);
    }

    /**
     * 获取布局相关
     *
     * @param view
     * @return
     */
    public ArchiveViewHolder findViews(View view) {
        // Returns null for a null view; otherwise each child is looked up once, and later binds
        // reuse the references.
        ArchiveViewHolder holder = null;
        if (view != null) {
            holder = new ArchiveViewHolder(this);
            holder.container = (LinearLayout) view.findViewById(R.id.settings_item);
            holder.icon = (ImageView) view.findViewById(R.id.settings_icon);
            holder.typeIcon = (ImageView) view.findViewById(R.id.settings_status_icon);
            holder.titleText = (TextView) view.findViewById(R.id.settings_size);
            holder.subtitleText = (TextView) view.findViewById(R.id.settings_date);
            holder.primaryButton = (Button) view.findViewById(R.id.settings_primary);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.settings_progress);
            holder.actionButton = (Button) view.findViewById(R.id.settings_action);
            holder.progressText = (TextView) view.findViewById(R.id.settings_text);
            holder.checkBox = (CheckBox) view.findViewById(R.id.settings_checkbox);
            holder.descriptionText = (TextView) view.findViewById(R.id.settings_description);
            holder.divider = view.findViewById(R.id.settings_divider);
            holder.nameText = (TextView) view.findViewById(R.id.settings_name);
            holder.nameColumn = (LinearLayout) view.findViewById(R.id.backup_column_1);
            holder.statusContainer = (LinearLayout) view.findViewById(R.id.settings_status);
        }
        return holder;
    }

    /**
     * 为Item中的各个子控件填充数据
     *
     * @param position
     * @param holder
     * @param entry
     */
    public void bindItem(int position, ArchiveViewHolder holder, ArchiveEntryInfo entry) {
        // getType 1 marks a local archive backed by ArchiveBean and 2 an uploaded one backed by
        // UArchiveBean. Any other type skips the icon, name and description, which keeps a
        // recycled row's old values.
        if (holder != null && entry != null) {
            if (1 == entry.getType()) {
                ArchiveBean archive = entry.getArchiveBean();
                if (entry.getIcon() != null) {
                    // Cancels any image load still pending for this recycled ImageView so it
                    // cannot later replace the drawable set here.
                    imageLoader.cancelDisplayTask(holder.icon);
                    holder.icon.setImageDrawable(entry.getIcon());
                } else {
                    // With no drawable on the entry, the icon loads asynchronously from the bean's
                    // URL with the shared display options.
                    imageLoader.displayImage(archive.getIconUrl(), holder.icon, ImageOptions.displayOptions, ImageOptions.loadingListener);
                }
                holder.nameText.setText(archive.getAppName());
                holder.descriptionText.setText(archive.getDescription());
                //本地存档的类型图标默认隐藏
                setVisibilityIfChanged(holder.typeIcon, View.GONE);
            } else if (2 == entry.getType()) {
                UArchiveBean uArchive = entry.getUArchiveBean();
                imageLoader.cancelDisplayTask(holder.icon);
                holder.icon.setImageDrawable(entry.getIcon());
                holder.nameText.setText(uArchive.getAppName());
                holder.descriptionText.setText(uArchive.getDescription());
                //配置已上传存档的类型图标
                setVisibilityIfChanged(holder.typeIcon, View.VISIBLE);
            }
            //配置Item的数据、事件等
            holder.container.setTag(entry);
            // The container tag carries the entry so the shared clickListener can find it;
            // ArchiveClickListener sends this tap to openDetail.
            holder.container.setOnClickListener(clickListener);
            holder.titleText.setText(entry.getTitle());
            holder.subtitleText.setText(entry.getSubtitle());
            //显示或隐藏状态区域，名称宽度的计算依赖于此
            setVisibilityIfChanged(holder.statusContainer, entry.isEnabled() ? View.INVISIBLE : View.VISIBLE);

            //调整名称的最大宽度
            adjustWidth(holder);
            //重置可选控件
            hideOptionalViews(holder);

            //本地存档存在下载任务时显示下载状态
            if (1 == entry.getType()) {
                // A local entry whose download task has any status other than 12 takes one of the
                // branches below and returns, so while such a task exists the row shows no
                // checkbox or action button, even in edit mode.
                ArchiveBean archive = entry.getArchiveBean();
                DownloadTask downloadTask = downloadManager.queryDownload(archive);
                if (null != downloadTask && 12 != downloadTask.getStatus()) {
                    if ((11 == downloadTask.getStatus())) {
                        //下载进度
                        setVisibilityIfChanged(holder.progressBar, View.VISIBLE);
                        setVisibilityIfChanged(holder.progressText, View.VISIBLE);
                        // With a max of 100, getProgress() is read as a percentage; for example
                        // progress 37 fills 37% of the bar and prints "37%".
                        holder.progressBar.setMax(100);
                        holder.progressBar.setProgress(downloadTask.getProgress());
                        holder.progressText.setText(downloadTask.getProgress() + "%");
                        return;
                    } else if ((10 == downloadTask.getStatus())) {
                        setVisibilityIfChanged(holder.progressBar, View.VISIBLE);
                        setVisibilityIfChanged(holder.progressText, View.VISIBLE);
                        // Status 10 shows the bar without setting a progress value, with the hint
                        // string in place of a percentage.
                        holder.progressText.setText(R.string.hint_download);
                        return;
                    } else if ((13 == downloadTask.getStatus())) {
                        //显示主按钮，可再次处理该存档
                        holder.primaryButton.setTag(entry);
                        // Status 13 offers the primary button, whose tap reaches restoreArchive
                        // and, for an entry not yet downloaded, starts the download again.
                        setVisibilityIfChanged(holder.primaryButton, View.VISIBLE);
                        holder.primaryButton.setOnClickListener(clickListener);
                        return;
                    } else {
                        // Any other status returns with every optional widget left hidden by
                        // hideOptionalViews.
                        return;
                    }
                }
            }

            // Reached when no download branch returned; edit mode shows checkboxes in place of the
            // buttons.
            if (stateCallback.isEditMode()) {
                if (1 == entry.getType()) {
                    //可以批量选择，不用主按钮按钮显示，而为选择框
                    holder.checkBox.setTag(entry);
                    setVisibilityIfChanged(holder.checkBox, View.VISIBLE);
                    holder.checkBox.setEnabled(true);
                    // The listener is attached before setChecked, so setChecked writes the entry's
                    // own selection back through ArchiveCheckListener and leaves it unchanged.
                    holder.checkBox.setOnCheckedChangeListener(checkListener);
                    //用于在item回收的时候，复选框的显示也一并处理
                    holder.checkBox.setChecked(entry.isSelected());
                } else if (2 == entry.getType()) {
                    //可以批量选择,已上传存档不能选中，仅展示
                    holder.checkBox.setChecked(false);
                    // hideOptionalViews already removed the check listener, so the
                    // setChecked(false) above changes no entry's selection; disabling stops the
                    // user toggling it.
                    holder.checkBox.setEnabled(false);
                }
                //最后一行的分隔线
                if (position == getCount() - 1) {
                    // hideOptionalViews hid the divider on every row, so only the final position
                    // shows it, and only in edit mode.
                    setVisibilityIfChanged(holder.divider, View.VISIBLE);
                }
            } else if (entry.isDownloaded()) {
                //不可批量选择时显示操作按钮
                holder.actionButton.setTag(entry);
                // Downloaded entries get the action button; its tap reaches restoreArchive, which
                // for a local entry restores from the recorded local path.
                setVisibilityIfChanged(holder.actionButton, View.VISIBLE);
                holder.actionButton.setOnClickListener(clickListener);
            } else {//否则显示主按钮
                // For an entry not downloaded, the primary button's tap reaches restoreArchive,
                // which starts a download for a local entry and restores an uploaded one.
                holder.primaryButton.setTag(entry);
                setVisibilityIfChanged(holder.primaryButton, View.VISIBLE);
                holder.primaryButton.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 调整Item中子布局的宽度
     *
     * @param holder
     */
    private void adjustWidth(ArchiveViewHolder holder) {
        // Rows bound before the first measurer runs each post their own, and all write the same
        // shared fields; once nameWidth is non-zero, widths apply at once.
        if (nameWidth == 0) {
            holder.statusContainer.post(new ArchiveWidthMeasurer(this, holder));
        } else {
            applyWidth(holder);
        }
    }

    /**
     * 子布局设置最大宽度
     *
     * @param holder
     */
    void applyWidth(ArchiveViewHolder holder) {
        int actualStatusWidth = statusWidth;
        // An INVISIBLE status area marks an enabled entry and gives its space to the name.
        // Example: a 600 px name column and a 150 px status area give a max width of 450 with
        // status shown and 600 with it hidden.
        if (View.INVISIBLE == holder.statusContainer.getVisibility()) {
            actualStatusWidth = 0;
        }
        holder.nameText.setMaxWidth(nameWidth - actualStatusWidth);
    }

    /**
     * 隐藏一些View，设置其默认值，避免不必要的控件显示
     *
     * @param holder
     */
    private void hideOptionalViews(ArchiveViewHolder holder) {
        // Every optional widget goes to GONE before bindItem picks the ones it needs, so a
        // recycled row never keeps widgets from its previous entry.
        setVisibilityIfChanged(holder.primaryButton, View.GONE);
        setVisibilityIfChanged(holder.progressBar, View.GONE);
        setVisibilityIfChanged(holder.actionButton, View.GONE);
        setVisibilityIfChanged(holder.progressText, View.GONE);
        setVisibilityIfChanged(holder.checkBox, View.GONE);
        setVisibilityIfChanged(holder.divider, View.GONE);
        // Without this, setChecked on a recycled row would mark the entry still stored in the
        // checkbox's old tag.
        holder.checkBox.setOnCheckedChangeListener(null);//复用时先解除旧的监听
        holder.actionButton.setOnClickListener(null);
        holder.primaryButton.setOnClickListener(null);
    }

    /**
     * 设置显示状态，但仅显示状态被更改的时候才进行设置
     *
     * @param view
     * @param visibility
     */
    private void setVisibilityIfChanged(View view, int visibility) {
        if (view != null && visibility != view.getVisibility()) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 展开存档的详情
     *
     * @param entry
     */
    void openDetail(ArchiveEntryInfo entry) {
        if (entry != null) {
            // Uploaded entries only show an error toast here.
            if (2 == entry.getType()) {
                ToastUtil.showToast(getContext().getString(R.string.error_colaud));
            } else {
                ArchiveBean archive = entry.getArchiveBean();
                SaveFile saveFile = archive.getSaveFile();
                // A shared SaveFile already on the bean opens directly; otherwise the detail is
                // fetched asynchronously by sid and cid with a dialog, and ArchiveResultCallback
                // opens it or shows a toast when the result is null.
                if (null != saveFile && saveFile.isShare()) {
                    openDetails(saveFile);
                } else {
                    RequestArchiveDetail request = new RequestArchiveDetail();
                    request.setSid(archive.getSid());
                    request.setCid(archive.getCid());
                    ArchiveDetailTask task = new ArchiveDetailTask(getContext());
                    task.setShowDialog(true);
                    task.setOnFinishListener(detailCallback);
                    task.execute(request);
                }
            }
        }
    }

    /**
     * 打开存档详情页面
     *
     * @param saveFile
     */
    void openDetails(SaveFile saveFile) {
        if (saveFile != null) {
            // Archive way 1 matches the value restoreArchive sets for local restores.
            saveFile.setArchiveWay(1);
            Intent intent = new Intent(getContext(), DetailsActivity.class);
            intent.putExtra("source", 1);
            intent.putExtra("data", saveFile);
            // Started from the adapter's context without FLAG_ACTIVITY_NEW_TASK, so that context
            // should be an Activity, as the cast in restoreArchive also requires.
            getContext().startActivity(intent);
        }
    }

    /**
     * 恢复或下载存档
     *
     * @param entry
     */
    void restoreArchive(ArchiveEntryInfo entry) {
        if (entry != null) {
            if (1 == entry.getType()) {
                ArchiveBean archive = entry.getArchiveBean();
                // A local entry not downloaded yet starts a download. A downloaded one restores from
                // the path stored by ArchiveManager, and a missing record or empty path shows an
                // error toast.
                if (!entry.isDownloaded()) {//开始下载
                    downloadManager.startDownload(archive);
                } else {//取出本地记录的存档路径后恢复
                    // The local path comes from the stored record looked up by sid and cid, not
                    // from the list bean.
                    ArchiveBean record = new ArchiveManager().getArchive(archive.getSid(), archive.getCid());
                    if (record != null && !TextUtils.isEmpty(record.getLocalPath())) {
                        SaveFile saveFile = new SaveFile();
                        saveFile.setArchiveWay(1);//本地存档
                        saveFile.setLocalPath(record.getLocalPath());
                        saveFile.setId(archive.getSid());
                        saveFile.setPackageName(archive.getPackageName());
                        saveFile.setVersionName(archive.getVersionName());
                        saveFile.setVersionCode(archive.getVersionCode());
                        saveFile.setMd5(archive.getMd5());
                        saveFile.setSize(archive.getSize());
                        // The cast needs the adapter to be built with an Activity context, or a
                        // ClassCastException follows; restoreCallback is passed along for
                        // BackupUtil to call.
                        BackupUtil.checkAndRestore((Activity) getContext(), restoreCallback, saveFile);
                    } else {
                        ToastUtil.showToast("存档异常!");
                    }
                }
            } else if (2 == entry.getType()) {
                UArchiveBean uArchive = entry.getUArchiveBean();
                // Uploaded entries restore from their own local path, with no stored record lookup
                // and no id set.
                SaveFile saveFile = new SaveFile();
                saveFile.setArchiveWay(2);//已上传存档
                saveFile.setLocalPath(uArchive.getLocalPath());
                saveFile.setPackageName(uArchive.getPackageName());
                saveFile.setVersionName(uArchive.getVersionName());
                saveFile.setVersionCode(uArchive.getVersionCode());
                saveFile.setMd5(uArchive.getMd5());
                saveFile.setSize(uArchive.getSize());
                BackupUtil.checkAndRestore((Activity) getContext(), restoreCallback, saveFile);
            }
        }
    }

    /**
     * 选择框监听
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new ArchiveCheckListener(this);

    /**
     * 视图点击监听
     */
    private View.OnClickListener clickListener = new ArchiveClickListener(this);

    /**
     * 获取详情的回调
     */
    private OnFinishListener<SaveFile> detailCallback = new ArchiveResultCallback(this);

    /**
     * 下载监听
     */
    private DownloadListener downloadListener = new ArchiveDownloadListener(this);

    /**
     * 下载列表存档更新
     */
    Handler handler = new ArchiveHandler(this);

    /**
     * 恢复存档
     */
    private SaveFileCallback restoreCallback = new ArchiveFileCallback(this);

}
