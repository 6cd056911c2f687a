/*
 * Runs, on the handler's thread, the UI updates that callbacks request as message codes: 1 and 2
 * from downloads, 3 and 4 from posting a comment, 5 and 6 from loading a comment page, and 7 from
 * a pull-up. Along with the list view, it updates the activity's shared fields posting,
 * loadingComments and comments.
 */
package com.elvotia.gametools.ui.archive;

import android.os.Handler;
import android.os.Message;

import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.bean.ArchiveCommentBean;
import com.elvotia.gametools.utils.ToastUtil;

class UiHandler extends Handler {

    final DetailsActivity activity;

    UiHandler(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (1 == msg.what) {
            // 下载失败
            activity.resolveLocalPath();
            activity.refreshLeftButton();
            ToastUtil.showToast((String) msg.obj);
        } else if (2 == msg.what) {
            // 修改显示状态
            activity.resolveLocalPath();
            activity.refreshLeftButton();
        } else if (3 == msg.what) {
            ToastUtil.showToast("发送评论成功");
            activity.posting = false;
            // 刷新
            activity.comments.clear();
            activity.requestComments(1, Integer.MAX_VALUE);
        } else if (4 == msg.what) {
            activity.posting = false;
            ToastUtil.showToast("发送评论失败");
        } else if (5 == msg.what) {
            // 评论加载完成
            activity.detailsList.onRefreshComplete();
            // Unchecked cast: obj is the DaoPager that PageCallback posted.
            activity.onCommentsLoaded((DaoPager<ArchiveCommentBean>) msg.obj);
            // loadingComments is reset on both success (5) and failure (6).
            activity.loadingComments = false;
        } else if (6 == msg.what) {
            activity.detailsList.onRefreshComplete();
            ToastUtil.showToast("获取评论信息出错");
            activity.onCommentsLoaded(null);
            activity.loadingComments = false;
        } else if (7 == msg.what) {
            // 加载评论
            if (activity.comments.isEmpty()) {
                // If the request isn't started, detailsList.onRefreshComplete() is still called, the same as after
                // a finished load.
                if (!activity.requestComments(1, Integer.MAX_VALUE)) {
                    activity.detailsList.onRefreshComplete();
                }
            } else {
                // No further page: with currentPage 3 of pageCount 3 this only ends the refresh,
                // while with 1 of 3 it asks for page 2 after lastCommentId.
                if (activity.currentPage == activity.pageCount) {
                    activity.detailsList.onRefreshComplete();
                } else {
                    if (!activity.requestComments(activity.currentPage + 1,
                            activity.lastCommentId)) {
                        activity.detailsList.onRefreshComplete();
                    }
                }
            }
        }
    }
}
