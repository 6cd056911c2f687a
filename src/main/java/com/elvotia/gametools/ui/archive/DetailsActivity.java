/*
 * Screen for one save record passed as the "data" extra. It shows a header item, a paged list of
 * comments, and toolbar buttons to download or restore the save and to share it. initData wires up
 * the login helper, the download listener, the adapter and bottom-pull loading. initWidget shows
 * the header alone, fills in the local path and requests the first comment page. Pages arrive
 * through PageCallback into onCommentsLoaded, which appends to the shared comment list and
 * rebuilds the adapter items. requestComments skips the request while a load or a post is marked
 * in progress.
 */
package com.elvotia.gametools.ui.archive;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldara.sdk.core.SdkManager;
import com.elvotia.gametools.R;
import com.elvotia.gametools.archive.PraiseBean;
import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.backup.DownloadDispatcher;
import com.elvotia.gametools.comm.core.HttpHelper;
import com.elvotia.gametools.comm.core.HttpProtocolClient;
import com.elvotia.gametools.comm.core.ResultCallback;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseHelper;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.bean.ArchiveCommentBean;
import com.elvotia.gametools.http.bean.ArchiveCommentPostBean;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.BackupUpdateRequest;
import com.elvotia.gametools.http.request.RequestArchiveCommentPagerData;
import com.elvotia.gametools.http.request.RequestPostArchiveComment;
import com.elvotia.gametools.mzw.login.MzwLogIn;
import com.elvotia.gametools.mzw.login.MzwLogInCallBack;
import com.elvotia.gametools.ui.adapter.ViewTypeItem;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.utils.ToastUtil;
import com.elvotia.gametools.view.BaseTitleActivity;
import com.elvotia.gametools.view.SaveFileCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.kymjs.aframe.ui.BindView;

public class DetailsActivity extends BaseTitleActivity {

    private ArchiveManager archiveStorage;

    @BindView(id = R.id.details_list)
    PullToRefreshListView detailsList;
    @BindView(id = R.id.details_toolbar_left_image)
    private ImageView leftImage;
    @BindView(id = R.id.details_toolbar_left_text)
    private TextView leftText;
    @BindView(click = true, id = R.id.details_toolbar_left)
    private LinearLayout leftLayout;
    @BindView(id = R.id.details_toolbar_right_image)
    private ImageView rightImage;
    @BindView(id = R.id.details_toolbar_right_text)
    private TextView rightText;
    @BindView(click = true, id = R.id.details_toolbar_right)
    private LinearLayout rightLayout;

    private SaveFile saveFile;
    /**
     * Set from the first comment of the first non-empty page. requestComments sends the id it is
     * given as the max id.
     */
    int lastCommentId;
    private int totalCount;
    /**
     * Page number and page count from the latest non-empty response. They hold 1 and 0 until one
     * arrives.
     */
    int currentPage = 1;
    int pageCount;

    private MzwLogIn loginHelper;
    private int source;
    boolean loadingComments;
    private ArchiveHeaderItem headerItem;
    private CommentAdapter adapter;
    /**
     * Holds every loaded page in order. It is created in initWidget as a synchronized list, and
     * refreshList treats null like empty.
     */
    List<ArchiveCommentBean> comments;
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    private DownloadDispatcher downloadManager;
    private ResultCallback<String> postCallback = new PostCommentCallback(this);
    private ResultCallback<DaoPager<ArchiveCommentBean>> pageCallback = new PageCallback(this);
    private DownloadListener downloadListener = new DownloadTaskListener(this);


    private SaveFileCallback restoreCallback = new RestoreFileCallback(this);
    Handler handler = new UiHandler(this);
    /**
     * Set by postComment once the post is queued. While it is true, requestComments refuses to
     * load.
     */
    boolean posting;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_details);
    }

    @Override
    protected void initData() {
        super.initData();
        source = getIntent().getIntExtra("source", 0);
        saveFile = (SaveFile) getIntent().getSerializableExtra("data");
        headerItem = new ArchiveHeaderItem(this, source, saveFile);
        loginHelper = new MzwLogIn(this);
        loginHelper.setLogInCallBack(new MzwLogInCallBack(loginHelper));
        archiveStorage = new ArchiveManager();
        downloadManager = DownloadDispatcher.getInstance(getActivityContext());
        downloadManager.addListener(downloadListener);
        adapter = new CommentAdapter(getActivityContext());

        // Pulling works only from the list's end, so the gesture loads more rows instead of
        // refreshing from the top.
        detailsList.setMode(Mode.PULL_FROM_END);
        detailsList.setShowIndicator(false);
        // 设置下拉刷新的标签
        ILoadingLayout loadingLayout = detailsList.getLoadingLayoutProxy();
        loadingLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.loading));
        loadingLayout.setPullLabel("上拉加载");// 刚下拉时，显示的提示
        loadingLayout.setReleaseLabel("放开加载");// 下拉到一定距离时，显示的提示
        loadingLayout.setRefreshingLabel("正在加载...");// 刷新时
        loadingLayout.setTextTypeface(Typeface.DEFAULT);
        detailsList.setOnRefreshListener(new RefreshListener(this));
        detailsList.setAdapter(adapter);

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setTitle(R.string.archive_comment_title);
        List<ViewTypeItem> items = new ArrayList<ViewTypeItem>();
        // The comment list starts empty before the first request below, so onCommentsLoaded takes
        // its first-page branch on the first data.
        comments = Collections.synchronizedList(new ArrayList<ArchiveCommentBean>());
        items.add(headerItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        refreshLeftButton();
        refreshRightButton();
        resolveLocalPath();
        // The first page is requested with Integer.MAX_VALUE as the max id, since no lastCommentId
        // is known yet.
        requestComments(1, Integer.MAX_VALUE);

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (R.id.details_toolbar_left == id) {
            // If the save is not stored locally, a download starts unless the dispatcher already
            // has one for it. Otherwise BackupUtil runs its restore checks with restoreCallback.
            if (needsDownload()) {
                if (downloadManager.queryDownload(saveFile) != null) {
                    ToastUtil.showToast("正在下载中...");
                } else {
                    // refreshLeftButton runs before the download is queued, so the downloading
                    // text is set by hand right after it.
                    refreshLeftButton();
                    leftText.setText(R.string.archive_downloading);
                    downloadManager.startDownload(saveFile);
                }
            } else {
                BackupUtil.checkAndRestore(DetailsActivity.this, restoreCallback, saveFile);
            }
        } else if (R.id.details_toolbar_right == id) {
            // Requires a login with a non-empty uid. An unshared save is shared and marked shared
            // locally without waiting, since shareArchive passes no callback. An already shared
            // save opens ShareDialog instead.
            if (UserSession.isLogin() && !TextUtils.isEmpty(getToken().getUid())) {
                if (!saveFile.isShare()) {
                    shareArchive();
                    saveFile.setShare(true);
                    refreshRightButton();
                } else {
                    ShareDialog dialog = new ShareDialog(DetailsActivity.this);
                    dialog.setCallback(new ShareDialogListener(DetailsActivity.this));
                    dialog.show();
                }

            } else {
                loginHelper.doLogin();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity's listener from the dispatcher obtained through getInstance, so it
        // does not stay registered after destroy.
        SdkManager.getInstance().release(getActivityContext());
        if (downloadManager != null) {
            downloadManager.removeListener(downloadListener);
        }
    }


    /**
     * Sends the save's id and cid with the token fields and the device id. With no result type or
     * callback, no outcome comes back here.
     */
    private void shareArchive() {
        OauthAccessToken oauthToken = getToken();
        BackupUpdateRequest backupUpdateRequest = new BackupUpdateRequest();
        backupUpdateRequest.setMark(oauthToken.getMark());
        backupUpdateRequest.setUid(oauthToken.getUid());
        backupUpdateRequest.setToken(oauthToken.getToken());
        backupUpdateRequest.setImei(DeviceUtils.getDeviceId());
        backupUpdateRequest.setSid(saveFile.getId());
        backupUpdateRequest.setCid(saveFile.getCid());
        HttpHelper.execute(getActivityContext(), HttpHelper.createRequest(0,
                "https://www.backend.example:9082/gameBackup/shareGameBackup.action", backupUpdateRequest, null, null));
    }

    /**
     * Builds the comment from the nickname, the device brand, the text and a flag that is true
     * when cid is 1. The reply goes to postCallback as a string.
     */
    void postComment(String postText) {
        OauthAccessToken oauthToken = getToken();
        ArchiveCommentPostBean archiveCommentPostBean = new ArchiveCommentPostBean();
        archiveCommentPostBean.setSid(saveFile.getId());
        archiveCommentPostBean.setUname(oauthToken.getNickname());
        archiveCommentPostBean.setPhone(Build.BRAND);
        archiveCommentPostBean.setContent(postText);
        archiveCommentPostBean.setSavefrom(1 == saveFile.getCid());
        RequestPostArchiveComment requestPostArchiveComment = new RequestPostArchiveComment();
        requestPostArchiveComment.setUid(oauthToken.getUid());
        requestPostArchiveComment.setImei(DeviceUtils.getDeviceId());
        requestPostArchiveComment.setToken(oauthToken.getToken());
        requestPostArchiveComment.setMark(oauthToken.getMark());

        requestPostArchiveComment.setArchiveCommentPostBean(archiveCommentPostBean);

        HttpHelper.execute(getActivityContext(), HttpHelper.createRequest(0,
                "https://www.backend.example:9082/archive/postComment.action",
                requestPostArchiveComment, HttpProtocolClient.STRING_TYPE, postCallback));
        posting = true;
    }

    /**
     * 加载评论
     * 
     * @param pageNo
     * @param lastCommentID
     * @return
     */
    final boolean requestComments(int pageNo, int lastCommentID) {
        boolean result = true;
        // Returns false and sends nothing while a load or post is in progress, so callers can tell
        // the request was skipped. Otherwise it marks loading and asks for a page of 10.
        if (loadingComments || posting) {
            result = false;
            return result;
        }
        loadingComments = true;
        RequestArchiveCommentPagerData requestArchiveCommentPagerData = new RequestArchiveCommentPagerData();
        requestArchiveCommentPagerData.setArchiveId(saveFile.getId());
        requestArchiveCommentPagerData.setFromMzw(saveFile.getCid() == 1);
        requestArchiveCommentPagerData.setPageNo(pageNo);
        requestArchiveCommentPagerData.setPageSize(10);
        requestArchiveCommentPagerData.setMaxId(lastCommentID);
        HttpHelper.execute(getActivityContext(), HttpHelper.createRequest(0,
                "https://www.backend.example:9082/archive/getComment.action", requestArchiveCommentPagerData,
                new CommentPageType(this).getType(), pageCallback));
        return result;
    }

    void onCommentsLoaded(DaoPager<ArchiveCommentBean> daoPager) {

        // An empty or missing page still refreshes the list. The header count drops to 0 only when
        // nothing was ever loaded, so an empty later page keeps the earlier comments.
        if (daoPager == null || daoPager.getResult() == null || daoPager.getResult().isEmpty()) {
            if (comments.isEmpty()) {
                headerItem.setCommentCount(0);
                headerItem.loadDisplayFields();
            }
            refreshList();
            return;
        }
        currentPage = daoPager.getPageNo();
        pageCount = daoPager.getCountPage();
        totalCount = daoPager.getCount();
        // The header count and lastCommentId come only from the first non-empty page. For example,
        // a first page with total 23 and top comment id 57 sets count 23 and lastCommentId 57;
        // later pages only append.
        if (comments.isEmpty()) {
            headerItem.setCommentCount(totalCount);
            headerItem.loadDisplayFields();
            lastCommentId = daoPager.getResult().get(0).getId();
        }
        comments.addAll(daoPager.getResult());
        refreshList();
    }

    private void refreshList() {
        List<ViewTypeItem> items = new ArrayList<ViewTypeItem>();
        // With no comments, an EmptyItem row follows the header.
        if (comments == null || comments.isEmpty()) {
            items.add(headerItem);
            items.add(new EmptyItem(this));
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            return;
        }
        // Items are rebuilt from scratch each time: the header first, then one CommentItem per
        // comment in loaded order.
        items.add(headerItem);
        items.addAll(toItems(comments));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private List<CommentItem> toItems(List<ArchiveCommentBean> nodes) {
        List<CommentItem> items = new ArrayList<CommentItem>();
        for (ArchiveCommentBean node : nodes) {
            items.add(new CommentItem(this, node));
        }
        return items;
    }


    private OauthAccessToken getToken() {
        return UserSession.loadToken();
    }

    final void refreshLeftButton() {
        // Icon and label follow needsDownload, but an active download for this save replaces the
        // label with the downloading text.
        boolean needsDownload = needsDownload();
        leftImage.setImageResource(needsDownload ? R.drawable.icon_backup : R.drawable.icon_backdown);
        leftText.setText(needsDownload ? R.string.archive_backup : R.string.archive_backdown);

        if (downloadManager.queryDownload(saveFile) != null) {
            leftText.setText(R.string.archive_downloading);
        }

    }

    private void refreshRightButton() {
        boolean shared = saveFile.isShare();
        rightImage.setImageResource(shared ? R.drawable.icon_share : R.drawable.icon_sharable);
        rightText.setText(shared ? R.string.archive_resharable : R.string.archive_sharable);
    }

    private boolean needsDownload() {
        boolean needsDownload = true;
        // archiveWay 0 checks the backup records in DatabaseManager and 1 checks ArchiveManager,
        // both by id and cid. Any other value never needs a download.
        if (saveFile.getArchiveWay() == 0) {
            needsDownload = !DatabaseManager.existMzwBackupBean(saveFile.getId(), saveFile.getCid());
        } else if (1 == saveFile.getArchiveWay()) {
            needsDownload = !archiveStorage.hasArchive(saveFile.getId(), saveFile.getCid());
        } else {
            needsDownload = false;
        }
        return needsDownload;
    }

    /**
     * 本地路径
     */
    final void resolveLocalPath() {
        // Fills only an empty local path, from the same store that needsDownload checks for this
        // archiveWay. If no record is found, the path stays empty.
        if (TextUtils.isEmpty(saveFile.getLocalPath())) {
            if (saveFile.getArchiveWay() == 0) {
                BackupBean backupBean = DatabaseManager.getMzwBackupBean(saveFile.getId(), saveFile.getCid());
                if (backupBean != null) {
                    saveFile.setLocalPath(backupBean.getLocalPath());
                }
            } else if (1 == saveFile.getArchiveWay()) {
                ArchiveBean archiveBean = archiveStorage.getArchive(saveFile.getId(), saveFile.getCid());
                if (archiveBean != null) {
                    saveFile.setLocalPath(archiveBean.getLocalPath());
                }
            }
        }
    }

    /**
     * True when any praise row has this id in column "sid". A query error is logged and reads as
     * not praised.
     */
    final boolean hasPraised(int savefileID) {
        boolean praised = false;
        DatabaseHelper dbHelper = DatabaseManager.getHelper();
        try {
            List<PraiseBean> data = dbHelper.getPraiseDao().queryForEq("sid", savefileID);
            if (data != null && !data.isEmpty()) {
                praised = true;
            }
        } catch (SQLException e) {
            LogUtils.log("查询是否点赞信息异常", e);
        }
        return praised;
    }

    /**
     * Rounds down to a power-of-ten bucket, and counts under 10 give an empty string. For example,
     * 345 takes the under-1000 branch and formats archive_count with 100, while 2,500,000 uses
     * 1000000.
     */
    final String formatCount(int count) {
        String formatted = "";
        if (count < 10) {// 小于10
            formatted = "";
        } else if (count < 100) {// 十几,几十
            formatted = getString(R.string.archive_count, 10);
        } else if (count < 1000) {// 百
            formatted = getString(R.string.archive_count, 100);
        } else if (count < 10000) {// 千
            formatted = getString(R.string.archive_count, 1000);
        } else if (count < 100000) {// 万
            formatted = getString(R.string.archive_count, 10000);
        } else if (count < 1000000) {// 十万
            formatted = getString(R.string.archive_count, 100000);
        } else {// 百万
            formatted = getString(R.string.archive_count, 1000000);
        }
        return formatted;
    }

}
