/*
 * Relays the result of a comment page request to the activity's handler. Success posts message 5
 * with the DaoPager as obj, and failure posts an empty message 6. For both, UiHandler ends the
 * pull-to-refresh, passes the page (null on failure) to onCommentsLoaded and clears
 * loadingComments.
 */
package com.elvotia.gametools.ui.archive;

import android.os.Message;

import com.elvotia.gametools.comm.core.ResultCallback;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.bean.ArchiveCommentBean;

class PageCallback implements ResultCallback<DaoPager<ArchiveCommentBean>> {
    
    PageCallback(DetailsActivity activity) {
        this.activity = activity;
    }
    
    final DetailsActivity activity;
    
    @Override
    public void onSuccess(int requestId, DaoPager<ArchiveCommentBean> result) {
        Message.obtain(activity.handler, 5, result).sendToTarget();
    }

    @Override
    public void onFailure(int requestId, int code, String msg) {
        activity.handler.sendEmptyMessage(6);
    }
}
