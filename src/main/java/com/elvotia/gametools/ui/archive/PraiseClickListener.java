/*
 * Handles a tap on the header's like area: it records the like locally, reloads the item's display
 * fields, starts a background task that uploads the like with the file id and cid, and then
 * redraws the list.
 */
package com.elvotia.gametools.ui.archive;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.comm.BackupTaskParams;
import com.elvotia.gametools.comm.BackupUpdateTask;

class PraiseClickListener implements View.OnClickListener {
    
    final CommentAdapter adapter;

    PraiseClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only the like area is handled; CommentAdapter attaches this listener only there, with
        // the ArchiveHeaderItem as the view's tag.
        if (R.id.info_item_like_layout == v.getId()) {
            ArchiveHeaderItem item = (ArchiveHeaderItem) v.getTag();
            // 本地点赞
            adapter.savePraise(item.getFile().getId());
            // 刷新视图
            item.loadDisplayFields();
            // 上传点赞信息
            BackupTaskParams params = new BackupTaskParams(
                    1, item.getFile().getId(), item
                            .getFile().getCid());
            new BackupUpdateTask(adapter.getContext()).execute(new BackupTaskParams[]{params});
            // The redraw shows the reloaded fields, and bindView takes the listener off again if
            // the item now counts as liked.
            adapter.notifyDataSetChanged();
        }
    }
}
