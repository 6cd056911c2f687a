/*
 * Binds backup selections to the same row layout as ArchiveAdapter, with the same name-width
 * measuring and widget reset but no download tracking. bindItem fills the row from the selection's
 * BackupBean, then shows a checkbox in edit mode or the action button otherwise. Taps go to
 * BackupClickListener, which restores through BackupUtil with fileCallback or fetches details with
 * detailCallback; both callbacks are package-visible fields so the listener can reach them.
 */
package com.elvotia.gametools.base;

import android.content.Context;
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
import com.elvotia.gametools.callback.StateCallback;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.info.BackupSelection;
import com.elvotia.gametools.utils.ImageOptions;
import com.elvotia.gametools.view.SaveFileCallback;

/**
 * 备份存档列表的Adapter
 *
 */
public class BackupAdapter extends BaseItemAdapter<BackupSelection, BackupViewHolder> {
    /**
     * Shared name column width, measured once by BackupWidthMeasurer; 0 means not measured yet.
     */
    int nameWidth = 0;
    /**
     * Status width from the same row, subtracted only while a row's status area is shown.
     */
    int statusWidth = 0;

    private ImageLoader imageLoader;

    //是否进入多选状态
    private StateCallback stateCallback;

    public BackupAdapter(Context context, StateCallback callback) {
        super(context);
        this.stateCallback = callback;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.settings_item, parent, false);
    }

    @Override
    public void bindView(int position, BackupViewHolder holder, BackupSelection selection) {
        bindItem(position, holder, selection);
    }

    @Override
    public BackupViewHolder createViewHolder(View view) {
        return findViews(view);
    }

    /**
     * 获取布局相关
     *
     * @param view
     * @return
     */
    public BackupViewHolder findViews(View view) {
        // Returns null for a null view; each child is looked up once and reused on later binds.
        BackupViewHolder holder = null;
        if (view != null) {
            holder = new BackupViewHolder(this);
            holder.container = (LinearLayout) view.findViewById(R.id.settings_item);
            holder.icon = (ImageView) view.findViewById(R.id.settings_icon);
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
     * @param selection
     */
    public void bindItem(int position, BackupViewHolder holder, BackupSelection selection) {
        if (holder != null && selection != null) {
            BackupBean bean = selection.getBackupBean();
            // A selection without a bean is skipped entirely, so a recycled row keeps showing its
            // previous content.
            if (bean != null) {
                //配置Item的数据、事件等
                holder.container.setTag(selection);
                // BackupClickListener reads the selection from this tag; a container tap fetches
                // its details.
                holder.container.setOnClickListener(clickListener);
                // The icon always loads from the bean's URL through the shared image loader.
                imageLoader.displayImage(bean.getIconUrl(), holder.icon, ImageOptions.displayOptions, ImageOptions.loadingListener);
                holder.nameText.setText(bean.getAppName());
                holder.titleText.setText(selection.getTitle());
                holder.subtitleText.setText(selection.getSubtitle());
                holder.descriptionText.setText(bean.getDescription());
                //显示或隐藏状态区域，名称宽度的计算依赖于此
                setVisibilityIfChanged(holder.statusContainer, selection.isEnabled() ? View.INVISIBLE : View.VISIBLE);

                //调整名称的最大宽度
                adjustWidth(holder);
                //重置可选控件
                hideOptionalViews(holder);

                // hideOptionalViews cleared everything, so edit mode shows only the checkbox and
                // otherwise only the action button.
                if (stateCallback.isEditMode()) {
                    //可以批量选择，不用主按钮按钮显示，而为选择框
                    holder.checkBox.setTag(selection);
                    setVisibilityIfChanged(holder.checkBox, View.VISIBLE);
                    // With the listener attached first, the setChecked below passes the
                    // selection's own state back through BackupCheckListener, leaving it
                    // unchanged.
                    holder.checkBox.setOnCheckedChangeListener(checkListener);
                    //最后一行的分隔线
                    if (position == getCount() - 1) {
                        // Only the last row shows the divider, and only in edit mode.
                        setVisibilityIfChanged(holder.divider, View.VISIBLE);
                    }
                    //用于在item回收的时候，复选框的显示也一并处理
                    holder.checkBox.setChecked(selection.isSelected());
                } else {//不可批量选择，此时不对选择框进行处理
                    holder.actionButton.setTag(selection);
                    setVisibilityIfChanged(holder.actionButton, View.VISIBLE);
                    // Its tap reaches BackupClickListener, which builds a SaveFile from the bean
                    // and starts a restore.
                    holder.actionButton.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * 调整Item中子布局的宽度
     *
     * @param holder
     */
    private void adjustWidth(BackupViewHolder holder) {
        // Rows bound before the first measurer runs each post one; once nameWidth is non-zero,
        // widths apply directly.
        if (nameWidth == 0) {
            holder.statusContainer.post(new BackupWidthMeasurer(this, holder));
        } else {
            applyWidth(holder);
        }
    }

    /**
     * 子布局设置最大宽度
     *
     * @param holder
     */
    void applyWidth(BackupViewHolder holder) {
        int actualStatusWidth = statusWidth;
        // An INVISIBLE status area belongs to an enabled selection; for example a 600 px column
        // and a 150 px status area give a max width of 450 shown and 600 hidden.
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
    private void hideOptionalViews(BackupViewHolder holder) {
        // bindItem never shows primaryButton in this adapter, so only its visibility is reset
        // here.
        setVisibilityIfChanged(holder.primaryButton, View.GONE);
        setVisibilityIfChanged(holder.progressBar, View.GONE);
        setVisibilityIfChanged(holder.actionButton, View.GONE);
        setVisibilityIfChanged(holder.progressText, View.GONE);
        setVisibilityIfChanged(holder.checkBox, View.GONE);
        setVisibilityIfChanged(holder.divider, View.GONE);
        // Cleared before rebinding so setChecked on a recycled row cannot update the selection
        // left in the old tag.
        holder.checkBox.setOnCheckedChangeListener(null);//复用时先解除旧的监听
        holder.actionButton.setOnClickListener(null);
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
     * 选择框监听
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new BackupCheckListener(this);

    /**
     * 视图点击监听
     */
    private View.OnClickListener clickListener = new BackupClickListener(this);

    /**
     * 获取存档详情的回调
     */
    OnFinishListener<SaveFile> detailCallback = new BackupResultCallback(this);

    /**
     * 存档文件回调
     */
    SaveFileCallback fileCallback = new BackupFileCallback(this);

}
