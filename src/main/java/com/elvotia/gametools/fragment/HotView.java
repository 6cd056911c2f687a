/*
 * Fetches pages of SaveFile records through ArchiveTask and appends each page to contentList,
 * which backs the ListView's adapter. onCreateView sets up the title bar and then runs initView
 * and initData, and initData asks for page 1. requestNextPage asks for the page after pageNo while
 * isMore holds. The loading flag lets only one request run at a time, and onFinish, called back by
 * the task, clears it, records pageNo and countPage and refreshes the list. contentList and init
 * outlive the view, so a recreated view shows the rows already loaded.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.comm.ArchiveTask;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveParam;
import com.elvotia.gametools.view.adapter.ArchiveListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotView extends GeneralFragment implements OnFinishListener<DaoPager<SaveFile>> {
    ListView backupList;
    ArchiveListAdapter mzwBackupAdapter;

    /**
     * Last page number the server reported; stays 1 until a non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Total page count from the last non-empty pager; 0 until then, so isMore is true at first.
     */
    private int countPage;
    /**
     * Set after the first initData, so later view creations skip the page-1 request when rows
     * already exist.
     */
    private boolean init;

    private boolean loading;
    private List<SaveFile> contentList = new ArrayList<SaveFile>();

    View footerView;

    private View.OnClickListener clickListener = new HotViewSearchClickListener(this);

    private AbsListView.OnScrollListener onScrollListener = new HotViewScrollListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(container);

        super.setTitle(R.string.func_mzw_online_title);
        super.setRightBtnVisibility(View.VISIBLE);
        super.setRightBtnBackgroud(R.drawable.ic_search);
        super.setRightBtnText(R.string.btn_search);
        super.setTitleBtnRight(clickListener);

        View view = inflater.inflate(R.layout.fragment_backup_view, container, false);
        initView(view, inflater);
        initData();

        return view;
    }

    public void initView(View content, LayoutInflater inflater) {
        backupList = (ListView) content.findViewById(R.id.lv_ponitcount);
        backupList.setOnScrollListener(onScrollListener);

        footerView = inflater.inflate(R.layout.more_item, null);
        ((ImageView) footerView.findViewById(R.id.iv_update)).startAnimation(AnimationUtils
                .loadAnimation(getActivity(), R.anim.loading));
    }

    public void initData() {
        // A first view creation, or any creation with no rows yet, requests page 1 with the dialog
        // shown.
        if (!init || contentList.isEmpty()) {
            startGetArchiveTask(true, 1);
        }

        init = true;

        // Each view creation builds a new adapter, so the one from the previous view is released
        // first.
        if (mzwBackupAdapter != null) {
            mzwBackupAdapter.release();
        }
        mzwBackupAdapter = new ArchiveListAdapter(getActivity());

        // On older platform versions a footer can only be added after setAdapter if one was added
        // before it, so the footer goes in here and comes straight out afterwards.
        backupList.addFooterView(footerView);
        backupList.setAdapter(mzwBackupAdapter);

        backupList.removeFooterView(footerView);
        refreshList();
    }

    private void startGetArchiveTask(boolean showDialog, int page) {
        // loading works as an in-flight flag: while a request is running, further page requests
        // are dropped, and onFinish clears the flag.
        if (!loading) {
            loading = true;

            RequestArchiveParam archiveParam = new RequestArchiveParam();
            archiveParam.setType(2);
            archiveParam.setPage(page);

            ArchiveTask task = new ArchiveTask(getActivity());
            // Only the first-page request from initData shows the dialog; requestNextPage passes
            // false.
            task.setShowDialog(showDialog);
            task.setOnFinishListener(this);
            task.execute(archiveParam);
        }
    }

    final boolean isMore() {
        // Example: after page 3 of 5 this is true and requestNextPage asks for page 4; once pageNo
        // equals countPage it stops.
        return pageNo != countPage;
    }

    final void requestNextPage() {
        if (isMore()) {
            startGetArchiveTask(false, pageNo + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mzwBackupAdapter.release();
    }

    @Override
    public void onFinish(DaoPager<SaveFile> pager) {
        // Cleared first, so another page can be requested even when this one failed or came back
        // empty.
        loading = false;
        backupList.removeFooterView(footerView);

        // A null or empty result keeps pageNo and countPage as they were, so the same next page
        // can be asked for again.
        if (pager == null || pager.getResult() == null || pager.getResult().isEmpty()) {
            refreshList();
            return;
        }
        pageNo = pager.getPageNo();
        countPage = pager.getCountPage();
        // Rows are only appended, so the list shows pages in the order they arrived.
        contentList.addAll(pager.getResult());
        refreshList();
    }

    protected void refreshList() {
        mzwBackupAdapter.setData(contentList);
        mzwBackupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotView");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotView");
    }
}
