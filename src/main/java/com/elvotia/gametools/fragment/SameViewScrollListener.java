/*
 * Drives paging for SameView's archive list. onScroll tracks the last visible row and adds the
 * loading footer once the list outgrows the screen. When scrolling stops on the footer,
 * onScrollStateChanged asks for the next page; if no pages are left, it shows a toast and removes
 * the footer.
 */
package com.elvotia.gametools.fragment;

import android.widget.AbsListView;
import android.widget.Toast;

class SameViewScrollListener implements AbsListView.OnScrollListener {

    int lastVisibleItem;
    
    final SameView sameView;
    
    SameViewScrollListener(SameView sameView) {
        this.sameView = sameView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        if (totalItemCount > visibleItemCount) {
            if (sameView.sfList.getFooterViewsCount() <= 0) {
                sameView.sfList.addFooterView(sameView.footerView);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // With no header, the footer sits at index getCount(): with 20 archives it is row 20, so
        // lastVisibleItem 20 means the footer is in view.
        if (sameView.isMore() && lastVisibleItem == sameView.mzwGameBackupAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            sameView.requestNextPage();
        }

        if (!sameView.isMore() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == sameView.mzwGameBackupAdapter.getCount()) {
            Toast.makeText(sameView.getActivity(), "没有更多内容了", Toast.LENGTH_SHORT).show();
            sameView.sfList.removeFooterView(sameView.footerView);
        }
    }
}
