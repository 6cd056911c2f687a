/*
 * Holds the views of one comment row; CommentAdapter.createViewHolder fills them once for each
 * inflated type 1 view, and bindView writes to them on each bind without looking them up again.
 */
package com.elvotia.gametools.ui.archive;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.ui.adapter.ViewHolder;

class CommentViewHolder implements ViewHolder {
    
    final CommentAdapter adapter;
    
    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
    
    /** 评论用户的头像 */
    protected ImageView avatar;
    
    /** 用户名字 */
    protected TextView nameText;
    
    /** 评论时间 */
    protected TextView timeText;
    
    /** 评论内容 */
    protected TextView contentText;
}
