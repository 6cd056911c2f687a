/*
 * Turns the result of posting a comment into handler messages, ignoring the request id and the
 * response body. Success sends 3, which makes UiHandler clear the comment list and reload it from
 * page 1. Failure sends 4, which shows an error; both clear the activity's posting flag.
 */
package com.elvotia.gametools.ui.archive;

import com.elvotia.gametools.comm.core.ResultCallback;

class PostCommentCallback implements ResultCallback<String> {
    
    PostCommentCallback(DetailsActivity activity) {
        this.activity = activity;
    }
    
    final DetailsActivity activity;

    @Override
    public void onSuccess(int requestId, String result) {
        // 刷新评论列表
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onFailure(int requestId, int code, String msg) {
        // 发送评论失败
        activity.handler.sendEmptyMessage(4);
    }
    
}
