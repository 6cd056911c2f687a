package com.elvotia.gametools.ui.archive;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

/**
 * 刷新回调
 */
class RefreshListener implements m<ListView> {
    
    final DetailsActivity activity;

    RefreshListener(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; only b triggers loading.
     */
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // 加载下一页评论信息
        activity.handler.sendEmptyMessageDelayed(7, 500L);
    }
}
