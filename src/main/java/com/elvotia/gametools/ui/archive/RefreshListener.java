/*
 * Links the pull-to-refresh list to comment paging. Only a pull-up does anything: it posts message
 * 7 to the activity's handler after 500 ms. There UiHandler fetches the first page or the next
 * page, or just ends the refresh.
 */
package com.elvotia.gametools.ui.archive;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新回调
 */
class RefreshListener implements OnRefreshListener2<ListView> {
    
    final DetailsActivity activity;

    RefreshListener(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; only onPullUpToRefresh triggers loading.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载下一页评论信息
        activity.handler.sendEmptyMessageDelayed(7, 500L);
    }
}
