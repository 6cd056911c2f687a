/*
 * Drives paging for SearchView's result list. onScroll tracks the last visible row and adds the
 * loading footer once the results outgrow the screen. When scrolling stops on that footer,
 * onScrollStateChanged asks for the next page; if none are left, it shows a toast and drops the
 * footer.
 */
package com.elvotia.gametools.fragment;

import android.widget.AbsListView;
import android.widget.Toast;

class SearchViewScrollListener implements AbsListView.OnScrollListener {

    int lastVisibleItem;

    final SearchView searchView;

    SearchViewScrollListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // For example, first row 14 with 7 rows visible gives 20, which is the footer's index when
        // there are 20 results.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        if (totalItemCount > visibleItemCount) {
            if (searchView.searchList.getFooterViewsCount() <= 0) {
                searchView.searchList.addFooterView(searchView.moreFooter);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (searchView.isMore() && lastVisibleItem == searchView.searchResultAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            searchView.requestNextPage();
        }

        if (!searchView.isMore() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == searchView.searchResultAdapter.getCount()) {
            Toast.makeText(searchView.getActivity(), "没有更多内容了", Toast.LENGTH_SHORT).show();
            searchView.searchList.removeFooterView(searchView.moreFooter);
        }
        // Every scroll state change, including the start of a drag, hides the keyboard and moves
        // focus to the list.
        searchView.hideSoftInput(searchView.getActivity());
        searchView.searchList.requestFocus();
    }

}
