/*
 * Download-manager list screen. A DownloadListAdapter shows the items held by the DownloadModule
 * singleton, and this activity is the adapter's StateCallback for an edit mode used to delete
 * items. The title bar's right button enters edit mode, or selects all once in it, and back or any
 * key leaves edit mode first. Check flags live on the GameItem objects, so getCheckedItems and
 * setAllChecked walk the module's download and finished lists directly instead of the adapter.
 * Deletion goes through a confirmation dialog whose GameManageConfirmListener receives this
 * activity and the selected items.
 */
package com.elvotia.gametools.view;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiaobai.libs.base.install.InstallManager;
import com.elvotia.gametools.R;
import com.elvotia.gametools.callback.StateCallback;
import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.utils.ToastUtil;
import com.elvotia.gametools.view.adapter.DownloadListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.ui.BindView;

/**
 * 下载管理界面
 */
public class GameManage extends BaseTitleActivity implements StateCallback {

    @BindView(id = R.id.pullrefresh_listView)
    private PullToRefreshListView listView;
    @BindView(id = R.id.downloadlist_null)
    private LinearLayout nullLayout;
    @BindView(id = R.id.downloadlist_nulltext)
    private TextView nullText;
    @BindView(click = true, id = R.id.downloadlist_deletebtn)
    private Button delete;
    @BindView(id = R.id.downloadlist_deletelayout)
    private LinearLayout deleteLayout;

    /**
     * Created in initWidget; canEdit and updateEmptyView read it, so neither may run before that.
     */
    private DownloadListAdapter adapter;
    /**
     * True while the list is in select-to-delete mode, and read through isEditMode.
     */
    private boolean editMode;
    /**
     * Both singletons are fetched in initData, and canEdit reads both of them.
     */
    private DownloadModule downloadModule;
    private InstallManager installManager;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.layout_downloadlist);
    }

    @Override
    protected void initData() {
        super.initData();
        downloadModule = DownloadModule.getInstance();
        installManager = InstallManager.getInstance(getActivityContext());
        nullText.setText(R.string.no_download);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle(R.string.download_manage);
        setRightTextFromRes(R.string.btn_edit);
        // Pull-to-refresh is disabled, so the view behaves as a plain scrolling list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new DownloadListAdapter(this);
        adapter.setStateCallback(this);
        listView.setAdapter(adapter);
        // Shows the empty layout straight away when the adapter has no rows.
        updateEmptyView();
    }

    @Override
    public boolean interceptBack() {
        // In edit mode, back only leaves edit mode and reports the event as handled, so the screen
        // stays open.
        if (isEditMode()) {
            exitEditMode();
            return true;
        }
        return super.interceptBack();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // canEdit shows its own toast when it refuses, so nothing more is needed here.
        if (canEdit()) {
            if (!isEditMode()) {
                enterEditMode();
            } else {
                selectAll();
            }
        }
    }

    @Override
    public void enterEditMode() {
        editMode = true;
        setTitle(R.string.select);
        setBackText(R.string.do_finish);
        setRightTextFromRes(R.string.select_all);
        // Clears any checks left from an earlier session, so edit mode starts with nothing
        // selected.
        setAllChecked(false);
        Animation mShowAction = new AlphaAnimation(0.0f, 1.0f);
        mShowAction.setDuration(400); // 动画时间
        // The delete button gets its listener only while in edit mode and loses it in exitEditMode().
        delete.setOnClickListener(this);
        deleteLayout.setVisibility(View.VISIBLE);
        deleteLayout.startAnimation(mShowAction);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exitEditMode() {
        editMode = false;
        setTitle(R.string.download_manage);
        setBackText(R.string.btn_back);
        setRightTextFromRes(R.string.btn_edit);
        setAllChecked(false);
        Animation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAction.setDuration(400);
        // With the listener removed, the delete button does nothing outside edit mode.
        delete.setOnClickListener(null);
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.startAnimation(mHiddenAction);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canEdit() {
        // Editing is refused while any install is running, or while any row's status is
        // DOWNLOAD_START or DOWNLOAD_WAIT. Otherwise it is allowed only if there is at least one
        // row. Example: with three rows and the second one waiting, the loop stops after two rows,
        // shows the toast and returns false.
        if (installManager.getRunningCount() == 0) {
            int status;
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                status = downloadModule.getStatus(adapter.getGameItem(i));
                // 有下载项处于这两种状态时不能进入编辑
                if (DownloadModule.DOWNLOAD_START == status ||
                        DownloadModule.DOWNLOAD_WAIT == status) {
                    ToastUtil.showToast(getString(R.string.wrongmode_wait));
                    return false;
                }
            }
            // Zero rows returns false with no toast.
            return adapter.getCount() > 0;
        } else {
            ToastUtil.showToast(getString(R.string.wrongmode_installing));
            return false;
        }
    }

    @Override
    public void selectAll() {
        // Checks every item in both module lists, then redraws the rows so the checkboxes show it.
        setAllChecked(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (R.id.downloadlist_deletebtn == v.getId()) {
            // getCheckedItems always returns a list, so in practice only the empty case reaches
            // the toast.
            final List<GameItem> selectItems = getCheckedItems();
            if (selectItems == null || selectItems.isEmpty()) {
                ToastUtil.showToast(getString(R.string.toast_delete));
                return;
            }
            // The message uses the selected count as its format argument; the cancel button just
            // closes the dialog.
            new AlertDialog.Builder(getActivityContext(), AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("\u63d0\u793a")
                    .setMessage(getResources().getString(R.string.game_manage_delete_app, selectItems.size()))
                    .setNeutralButton("\u786e\u5b9a", new GameManageConfirmListener(this, selectItems))
                    .setNegativeButton("\u53d6\u6d88", null)
                    .show();
        }
    }

    /**
     * 更新空布局管理
     */
    final void updateEmptyView() {
        // A count of zero or less shows the empty layout; any row hides it.
        nullLayout.setVisibility(adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消选中的游戏
     * @param items  需要取消的游戏
     */
    void cancelItems(List<GameItem> items) {
        // A null list is ignored; each item is passed to the module's cancel one at a time.
        if (items != null) {
            for (final GameItem item : items) {
                downloadModule.cancel(item);
            }
        }
    }

    /**
     * 获取所有选中的游戏
     * @return 已选中的游戏
     */
    private List<GameItem> getCheckedItems() {
        // Download items come first, then finished items, each in module index order; null entries
        // are skipped.
        List<GameItem> result = new ArrayList<GameItem>();
        GameItem item;
        int i;//暂存使用
        int size = downloadModule.getDownloadCount();
        for (i = 0; i < size; i++) {
            // The cast means any item that is not a GameItem throws ClassCastException.
            item = (GameItem) downloadModule.getDownloadItem(i);
            if (item != null && item.isChecked()) {
                result.add(item);
            }
        }
        size = downloadModule.getFinishCount();
        for (i = 0; i < size; i++) {
            item = (GameItem) downloadModule.getFinishItem(i);
            if (item != null && item.isChecked()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 设置所有item的选中状态
     * @param isChecked 选中状态
     */
    private void setAllChecked(boolean isChecked) {
        GameItem item;
        int i;//暂存使用
        int size = downloadModule.getDownloadCount();
        for (i = 0; i < size; i++) {
            item = (GameItem) downloadModule.getDownloadItem(i);
            if (item != null) {
                item.setChecked(isChecked);
            }

        }
        size = downloadModule.getFinishCount();
        for (i = 0; i < size; i++) {
            item = (GameItem) downloadModule.getFinishItem(i);
            if (item != null) {
                item.setChecked(isChecked);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, leaves edit mode while it is active; returning false reports the
        // key as not handled.
        if (isEditMode()) {
            exitEditMode();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
