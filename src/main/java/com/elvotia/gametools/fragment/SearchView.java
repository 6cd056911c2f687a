/*
 * Runs the archive search screen: a search box in the title bar, a list of past keywords shown
 * first, and a paged result list that replaces the history once a response arrives. A keyword
 * reaches doSearch from the search button or keyboard, from a history tap, or from the fragment
 * bundle. doSearch records new keywords in the list and the database, then searchArchive drops the
 * old results and requests page 1. onFinish appends each page to contentList, and
 * SearchViewScrollListener calls requestNextPage with searchContent for the later pages; the
 * loading flag keeps one request in flight.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.comm.ArchiveTask;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.SearchHistory;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveParam;
import com.elvotia.gametools.http.request.SearchRequest;
import com.elvotia.gametools.view.adapter.SearchHistoryAdapter;
import com.elvotia.gametools.view.adapter.SearchResultAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchView extends GeneralFragment implements OnFinishListener<DaoPager<SaveFile>> {

    private static final long serialVersionUID = 1L;

    ListView searchList;

    /**
     * Past keywords, visible until the first response arrives.
     */
    ListView searchHistoryList;

    /**
     * Footer of the history list; a click on it clears all history.
     */
    private View historyFooter;

    /**
     * Loading footer of the result list, shared with the scroll listener, which adds it and
     * removes it.
     */
    View moreFooter;

    /**
     * Page number of the last response that had results; starts at 1.
     */
    private int pageNo = 1;

    /**
     * Total pages reported in the response; 0 until a response with results arrives.
     */
    private int countPage;

    /**
     * Set to null by each new search and recreated in onFinish, so one keyword's results do not
     * mix with another's.
     */
    private List<SaveFile> contentList = new ArrayList<SaveFile>();

    /**
     * Loaded from the database in initDatas and handed to the history adapter as the same object,
     * so it is changed in place.
     */
    List<SearchHistory> historyList;

    SearchHistoryAdapter searchHistoryAdapter;

    SearchResultAdapter searchResultAdapter;

    private boolean loading;

    /**
     * Keyword used by requestNextPage; search(), history clicks and searchByThird set it.
     */
    String searchContent;
    
    private AdapterView.OnItemClickListener historyItemClick = new SearchHistoryItemClickListener(this);
    
    private AbsListView.OnScrollListener onScrollListener = new SearchViewScrollListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(container);
        super.setTitleVisibility(View.GONE);
        super.searchEditVisibility(View.VISIBLE);
        super.setRightBtnVisibility(View.VISIBLE);
        super.setLeftBtnVisibility(View.VISIBLE);
        super.setRightBtnBackgroud(R.drawable.search_btn_selector);
        super.setRightBtnText(R.string.btn_search);
        super.setLeftBtnBackgroud(R.drawable.back_bg_selector);
        super.setTitleBtnRight(clickListener);
        super.setTitleBtnLeft(clickListener);
        super.setEditListener(actionListener);
        super.setSearchEditText("");
        super.setEditTextChangedListener(textListener);
        
        View view = inflater.inflate(R.layout.search_main, container, false);
        
        initViews(view, inflater);

        initDatas();

        // The first bundle element, when present, must be a String, and it starts a search at
        // once.
        Object[] s = getBundle();
        if (s != null && s.length > 0) {
            searchByThird((String)s[0]);
        } else {
            super.setEditFocus(getActivity());
        }
        
        return view;
    }

    private void searchByThird(String s) {
        // Null, empty or whitespace-only text starts no search.
        if (TextUtils.isEmpty(s) || "".equals(s.trim())) {
            return;
        }
        super.setSearchEditText(s);
        searchContent = s;
        doSearch(s);
    }

    private TextView.OnEditorActionListener actionListener = new SearchEditorActionListener(this);

    private void initViews(View view, LayoutInflater inflater) {
        searchList = (ListView) view.findViewById(R.id.search_content);
        searchList.setOnScrollListener(onScrollListener);
        moreFooter = inflater.inflate(R.layout.more_footer_layout, null);
        // The footer is added before initDatas sets the adapter, so the list accepts it.
        searchList.addFooterView(moreFooter);
        ImageView moreFooterImg = (ImageView) moreFooter.findViewById(R.id.list_footer_region);
        moreFooterImg.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading_icon_rotate));
        searchHistoryList = (ListView) view.findViewById(R.id.search_history_content);
        historyFooter = inflater.inflate(R.layout.search_list_history_footer, null);
        searchHistoryList.addFooterView(historyFooter);
        historyFooter.setOnClickListener(footViewClick);
        searchHistoryList.setOnItemClickListener(historyItemClick);
    }

    private void initDatas() {
        try {
            historyList = DatabaseManager.getHelper().getSearchHistoryDao().queryForAll();
            // The set drops entries it treats as equal and keeps the first of each in query order;
            // the list is then refilled in place.
            LinkedHashSet<SearchHistory> set = new LinkedHashSet<SearchHistory>(historyList);
            historyList.clear();
            historyList.addAll(set);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), historyList);
        searchHistoryList.setAdapter(searchHistoryAdapter);

        searchResultAdapter = new SearchResultAdapter(getActivity());
        searchList.setAdapter(searchResultAdapter);
        searchResultAdapter.setItems(contentList);
        searchResultAdapter.notifyDataSetChanged();
    }
    
    private TextWatcher textListener = new SearchTextWatcher(this);

    private View.OnClickListener clickListener = new SearchViewClickListener(this);
    
    private View.OnClickListener footViewClick = new SearchHistoryClearListener(this);

    final void doSearch(String keyword) {
        SearchHistory sHis = new SearchHistory();
        sHis.setSearchContent(keyword);
        // Only keywords not already in the list are added and stored; a repeated keyword still
        // runs the search.
        if (!historyList.contains(sHis)) {
            historyList.add(sHis);
            searchHistoryAdapter.notifyDataSetChanged();
            try {
                DatabaseManager.getHelper().getSearchHistoryDao().create(sHis);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        searchArchive(keyword);
        super.hideSoftInput(getActivity());
    }

    private void searchArchive(String keyword) {
        contentList = null;
        startGetArchiveTask(keyword, 1);
    }

    private void startGetArchiveTask(String keyword, int pageNo) {
        // An empty keyword sends nothing.
        if (!TextUtils.isEmpty(keyword)) {
            // A call made while a request is in flight is dropped, page number included.
            if (!loading) {
                loading = true;
                SearchRequest sr = new SearchRequest();
                // A fresh request is built for each call: type 3, with 20 results per page.
                sr.setType(3);
                sr.setPage(pageNo);
                sr.setPageSize(20);
                sr.setKeyWord(keyword);
                ArchiveTask at = new ArchiveTask(getActivity());
                at.setShowDialog(false);
                at.setOnFinishListener(this);
                at.execute(new RequestArchiveParam[]{sr});
            }
        }
    }

    /**
     * Compares by inequality: pageNo 3 with countPage 3 gives false; before any response countPage
     * is 0, so it gives true.
     */
    final boolean isMore() {
        return this.pageNo != this.countPage;
    }

    final void requestNextPage() {
        if (isMore()) {
            // Uses the stored keyword, not the current box text, so editing the box without
            // searching does not change later pages.
            startGetArchiveTask(searchContent, this.pageNo + 1);
        }
    }

    final void search() {
        // searchContent is set even when the text is blank, though only non-blank text searches.
        searchContent = super.getSearchEditText();
        if (!TextUtils.isEmpty(searchContent) && !"".equals(searchContent.trim())) {
            doSearch(searchContent);
        }
    }

    @Override
    public void onDestroy() {
        super.hideSoftInput(getActivity());
        super.onDestroy();
        searchResultAdapter.release();
    }

    protected void refreshList() {
        searchResultAdapter.setItems(contentList);
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchView");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchView"); 
    }

    @Override
    public void onFinish(DaoPager<SaveFile> data) {
        loading = false;
        // Every response, empty or not, swaps the history list for the result list and removes the
        // loading footer.
        searchList.removeFooterView(moreFooter);
        searchList.setVisibility(View.VISIBLE);
        searchHistoryList.setVisibility(View.GONE);
        searchList.requestFocus();
        // A null or empty response keeps pageNo and countPage and redraws whatever contentList
        // holds.
        if (data != null && data.getResult() != null && !data.getResult().isEmpty()) {
            pageNo = data.getPageNo();
            countPage = data.getCountPage();
            // searchArchive nulls the list for a new keyword, so the first response with results
            // starts a new one.
            if (contentList == null) {
                contentList = new ArrayList<SaveFile>();
            }
            this.contentList.addAll(data.getResult());
            refreshList();
        } else {
            refreshList();
        }
    }
}
