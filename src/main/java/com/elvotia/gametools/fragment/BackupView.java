package com.elvotia.gametools.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.db.PackageBean;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.info.EditAppInfo;
import com.elvotia.gametools.store.AppInfo;
import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.tasks.PackageScanTask;
import com.elvotia.gametools.tasks.PackageUpdateListener;
import com.elvotia.gametools.utils.BackupPathUtils;
import com.elvotia.gametools.view.ArchiveEdit;
import com.elvotia.gametools.view.RootPermissionDialog;
import com.elvotia.gametools.view.SaveFileCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed games (packages the server calls games) with a backup button per row. The
 * button opens ArchiveEdit for a title and description, then the backup starts through
 * BackupFileSelectListener; a game that needs root asks for it first.
 */
public class BackupView extends GeneralFragment implements View.OnClickListener, PackageUpdateListener {

    private static final long serialVersionUID = 1L;

    /**
     * Request code of the ArchiveEdit step; onActivityResult ignores every other code.
     */
    private static final int REQUEST_EDIT = 1;

    private PullToRefreshListView gameList;

    private BackupItemAdapter adapter;

    /**
     * Kept across views, like HotView's pages; only an empty list is scanned again on a new view.
     */
    private List<ContentInfo> contentList = new ArrayList<ContentInfo>();

    /**
     * Both paths of onActivityResult start the backup through this one callback: the direct call,
     * and RootPermissionDialog once root is granted.
     */
    private SaveFileCallback fileCallback = new BackupFileSelectListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(container);
        super.setTitle(R.string.func_backup_title);

        View view = inflater.inflate(R.layout.backup_list, container, false);
        gameList = (PullToRefreshListView) view.findViewById(R.id.local_game_list);
        gameList.setOnRefreshListener(new BackupRefreshListener(this));

        adapter = new BackupItemAdapter(this, getActivity());
        // The adapter shares this list, so onUpdatePackage only has to clear it, refill it and
        // notify.
        adapter.setItems(contentList);
        gameList.setAdapter(adapter);

        if (contentList.isEmpty()) {
            // The first scan of an empty list shows a progress dialog.
            updatePackage(true);
        }
        return view;
    }

    /**
     * Scans the installed apps in the background; onUpdatePackage gets the games.
     */
    void updatePackage(boolean showDialog) {
        PackageScanTask task = new PackageScanTask(getActivity());
        task.setShowProgress(showDialog);
        task.setListener(this);
        task.execute();
    }

    @Override
    public void onUpdatePackage(List<PackageBean> data) {
        // Ends the refresh state even when the scan gives no data.
        gameList.onRefreshComplete();
        // The list's context, since the fragment may be detached by the time the scan ends.
        Context context = gameList.getContext();
        contentList.clear();
        // Null data leaves the list empty, but the adapter is still notified.
        if (data != null) {
            ApplicationStore store = ApplicationStore.getInstance();
            for (PackageBean p : data) {
                // Games stored from an earlier scan but no longer installed are left out.
                AppInfo app = store.getAppByPackage(p.getPackageName());
                if (app != null) {
                    // rootWay is true when BackupPathUtils cannot reach the app's data without
                    // root.
                    contentList.add(new ContentInfo(app, context.getString(R.string.archive_version_name,
                            app.getVersionName()), !BackupPathUtils.isAccessible(context, app.getPackageName())));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The backup button of a row; its tag is the row's ContentInfo.
     */
    @Override
    public void onClick(View v) {
        // The tag must be a ContentInfo, or the cast throws ClassCastException.
        ContentInfo info = (ContentInfo) v.getTag();
        Intent intent = new Intent(getActivity(), ArchiveEdit.class);
        intent.putExtra("data", info);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or any other request leaves nothing to do; data is read only on
        // RESULT_OK.
        if (REQUEST_EDIT != requestCode || Activity.RESULT_OK != resultCode) {
            return;
        }
        // This is the copy ArchiveEdit returns, carrying the user's title, description and share
        // choice.
        ContentInfo info = (ContentInfo) data.getSerializableExtra("data");
        SaveFile saveFile = new SaveFile();
        saveFile.setAppName(info.getLabel());
        saveFile.setPackageName(info.getPackageName());
        saveFile.setVersionName(info.getVersionName());
        saveFile.setVersionCode(info.getVersionCode());
        saveFile.setTitle(info.getTitle());
        saveFile.setDescription(info.getDescribe());
        saveFile.setShare(info.isShare());
        saveFile.setRootWay(info.isRootWay());
        // the uploader sends only the signed-in user's archives (ArchiveUploader.queryByUid)
        if (UserSession.isLogin()) {
            OauthAccessToken token = UserSession.loadToken();
            // parseInt throws NumberFormatException when the token's uid is not a decimal number.
            saveFile.setUid(Integer.parseInt(token.getUid()));
            saveFile.setAuthor(token.getNickname());
        }
        if (info.isRootWay()) {
            // The dialog hands the file on once the user agrees to grant root.
            RootPermissionDialog dialog = new RootPermissionDialog(getActivity());
            dialog.showRootRequired();
            dialog.setSaveFile(saveFile);
            dialog.setCallback(fileCallback);
            dialog.show();
        } else {
            // No root is needed, so the backup starts at once.
            fileCallback.onSaveFile(saveFile);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must use the same page name as onPause, since MobclickAgent pairs onPageStart and
        // onPageEnd by name.
        MobclickAgent.onPageStart("BackupView");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BackupView");
    }

    /**
     * One installed game of the list. It goes to ArchiveEdit as its EditAppInfo and comes back
     * with the title, description and share choice; the icon does not travel.
     */
    public static class ContentInfo extends EditAppInfo {

        private static final long serialVersionUID = 1L;

        private String desc;

        /**
         * True when the game's data can only be reached with root.
         */
        private boolean rootWay;

        ContentInfo(AppInfo app, String desc, boolean rootWay) {
            super();
            setLabel(app.getLabel());
            setPackageName(app.getPackageName());
            setVersionName(app.getVersionName());
            setVersionCode(app.getVersionCode());
            setIcon(app.getIcon());
            this.desc = desc;
            this.rootWay = rootWay;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isRootWay() {
            return rootWay;
        }
    }
}
