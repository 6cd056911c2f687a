/*
 * Holds the placeholder row's views for type 2; CommentAdapter looks them up once, and on each
 * bind makes the container visible and sets the no-comments text.
 */
package com.elvotia.gametools.ui.archive;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotia.gametools.ui.adapter.ViewHolder;

class EmptyViewHolder implements ViewHolder {
    
    final CommentAdapter adapter;
    
    EmptyViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
    
    /** 空布局容器 */
    protected LinearLayout container;
    
    /** 空条目图标 */
    protected ImageView icon;
    
    /** 空条目描述文本 */
    protected TextView emptyText;
}
