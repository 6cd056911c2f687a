/*
 * Shows one installed game, picked from SultGameStore by the "pos" argument, with start and backup
 * buttons and a paged list of archives for its package. startGetArchiveTask sends the request
 * through an ArchiveTask, whose result comes back to onFinish. onFinish appends the results to
 * contentList and pushes the list into BackupArchiveAdapter. SameViewScrollListener calls
 * requestNextPage when the list is scrolled to its footer, and the loading flag keeps one request
 * in flight at a time. The request object is built once and reused, and the first page's response
 * writes its top archive id and total count into it for the pages that follow.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.comm.ArchiveTask;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveParam;
import com.elvotia.gametools.http.request.RequestGameArchiveParam;
import com.elvotia.gametools.store.SultGameStore;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.view.ViewChangeListener;
import com.elvotia.gametools.view.adapter.BackupArchiveAdapter;

import java.util.ArrayList;
import java.util.List;

public class SameView extends GeneralFragment implements OnFinishListener<DaoPager<SaveFile>>, ViewChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Page number of the last response that had results; starts at 1.
     */
    private int pageNo = 1;

    /**
     * Total pages reported in the response; 0 until the first response with results, so isMore is
     * true before then.
     */
    private int countPage;

    private List<SaveFile> contentList = new ArrayList<SaveFile>();

    /**
     * Game shown here, read from the store in onCreateView; the click listener reads it too.
     */
    SultGame sult;

    ListView sfList;

    private TextView versionNameText;

    private ImageView iconImg;

    private Button startBtn;

    private Button backupBtn;
    
    /**
     * Stays null when onCreateView leaves early for an out-of-range position.
     */
    BackupArchiveAdapter mzwGameBackupAdapter;

    private RequestGameArchiveParam requestGameArchive;

    /**
     * True from the moment a request starts until onFinish runs.
     */
    private boolean loading;
    
    private Runnable reloadStores = new SameViewReloadTask(this);
    
    private View.OnClickListener btnClick = new SameViewClickListener(this);
    
    /**
     * Loading footer shared with the scroll listener, which adds it and removes it as the list
     * scrolls.
     */
    View footerView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(container);
        super.setLeftBtnVisibility(View.VISIBLE);
        super.setLeftBtnBackgroud(R.drawable.back_bg_selector);
        super.setTitleBtnLeft(btnClick);

        int pos = getArguments().getInt("pos");
        // A position at or past the store's game count cannot be looked up, so the fragment
        // reloads the store, moves to MyGameView and returns no view.
        if (pos >= SultGameStore.getInstance().getGameCount()) {
            LogUtils.log("pos >= SultGameStore.getInstance().getCount() >>> " + pos + " >= " + SultGameStore.getInstance().getGameCount());
            // Runs the reload task on a background thread before switching screens.
            new Thread(reloadStores).start();
            toIntent(new MyGameView(), null);
            return null;
        } else {
            sult = SultGameStore.getInstance().getGame(pos);
        }
        super.setTitle(sult.getAppName());
        View view = inflater.inflate(R.layout.same_layout, container, false);
        initViews(view);
        initDatas(sult);

        return view;
    }

    private void initViews(View view) {
        sfList = (ListView) view.findViewById(R.id.same_file_content);
        
        versionNameText = (TextView) view.findViewById(R.id.version_name);
        
        iconImg = (ImageView) view.findViewById(R.id.op_adapter_icon);
        
        startBtn = (Button) view.findViewById(R.id.sf_start_game_btn);
        
        backupBtn = (Button) view.findViewById(R.id.sf_backup_btn);
        
        startBtn.setOnClickListener(btnClick);
        
        backupBtn.setOnClickListener(btnClick);
        
        sfList.setOnScrollListener(onScrollListener);
        
        footerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.more_footer_layout, null);
        
        ImageView footerViewImg = (ImageView) footerView.findViewById(R.id.list_footer_region);
        
        footerViewImg.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading_icon_rotate));
    }

    protected void refreshList() {
        mzwGameBackupAdapter.setItems(contentList);
        mzwGameBackupAdapter.notifyDataSetChanged();
    }

    private void initDatas(SultGame sult) {
        
        versionNameText.setText("v" + sult.getAppVersionName());
        
        iconImg.setImageDrawable(sult.getIcon());
        
        mzwGameBackupAdapter = new BackupArchiveAdapter(getActivity(), this);
        
        // Adding the footer before setAdapter and removing it straight after lets the list accept
        // addFooterView later; older Android versions refuse that call once an adapter without
        // footers is set.
        sfList.addFooterView(footerView);
        sfList.setAdapter(mzwGameBackupAdapter);
        sfList.removeFooterView(footerView);
        
        // The backup button shows only when a local backup record exists for this package;
        // onViewChange shows it again later.
        if (!DatabaseManager.existLocalBackupBean(sult.getPackageName())) {
            backupBtn.setVisibility(View.GONE);
        }
        // The first page is the only load that shows a progress dialog.
        startGetArchiveTask(true, 1);
    }

    /**
     * showDialog controls whether the task shows a progress dialog; only the first load passes true.
     */
    private void startGetArchiveTask(boolean showDialog, int pageNo) {
        // A call made while a request is in flight is dropped, along with its page number.
        if (!loading) {
            loading = true;
            // The request is built only once. Count -1 and xbMaxId Integer.MAX_VALUE hold until
            // onFinish replaces them with the first page's values, and the setPage(1) here is
            // overwritten just below.
            if (requestGameArchive == null) {
                requestGameArchive = new RequestGameArchiveParam();
                requestGameArchive.setType(4);
                requestGameArchive.setPage(1);
                requestGameArchive.setPageSize(20);
                requestGameArchive.setCount(-1);
                requestGameArchive.setXbMaxId(Integer.MAX_VALUE);
                requestGameArchive.setPackageName(sult.getPackageName());
            }
            requestGameArchive.setPage(pageNo);
            ArchiveTask at = new ArchiveTask(getActivity());
            at.setShowDialog(showDialog);
            at.setOnFinishListener(this);
            at.execute(new RequestArchiveParam[]{requestGameArchive});
        }
    }

    /**
     * Compares by inequality: pageNo 2 with countPage 5 gives true, and 5 with 5 gives false.
     */
    final boolean isMore() {
        return this.pageNo != this.countPage;
    }

    final void requestNextPage() {
        if (isMore()) {
            // pageNo only advances in onFinish, so a dropped request leaves the same next page to
            // ask for.
            startGetArchiveTask(false, this.pageNo + 1);
        }
    }
    
    private AbsListView.OnScrollListener onScrollListener = new SameViewScrollListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the adapter is not created when onCreateView left early
        if (mzwGameBackupAdapter != null) {
            mzwGameBackupAdapter.release();
        }
    }

    @Override
    public void onViewChange() {
        // BackupArchiveAdapter gets this fragment as its ViewChangeListener, and this callback is
        // how the backup button hidden in initDatas appears again.
        backupBtn.setVisibility(View.VISIBLE);        
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking; onPause ends the page that is started here.
        MobclickAgent.onPageStart("SameView");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SameView"); 
    }

    @Override
    public void onFinish(DaoPager<SaveFile> data) {
        // loading is cleared before anything else, so the next scroll can start a request even
        // when this response is empty.
        loading = false;
        sfList.removeFooterView(footerView);
        // A null or empty response keeps pageNo and countPage as they were and only redraws the
        // current list.
        if (data != null && data.getResult() != null && !data.getResult().isEmpty()) {
            pageNo = data.getPageNo();
            countPage = data.getCountPage();
            // Only the first page writes the top archive id and the total count into the shared
            // request, so every later page is sent with those values.
            if (pageNo == 1) {
                SaveFile f = data.getResult().get(0);
                requestGameArchive.setXbMaxId(f.getId());
                requestGameArchive.setCount(data.getCount());
            }
            // Results are appended, and contentList is never cleared, so pages pile up in the
            // order they arrive.
            contentList.addAll(data.getResult());
            refreshList();

        } else {
            refreshList();
        }
    }
}
