package com.elvotia.gametools.ui.archive;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotia.gametools.ui.adapter.ViewHolder;

/**
 * Views of the header row, filled in by CommentAdapter.createViewHolder.
 */
class ArchiveHeaderViewHolder implements ViewHolder {
    
    /**
     * The adapter that owns this holder. The view fields stay null until createViewHolder sets
     * them.
     */
    final CommentAdapter adapter;
    
    ArchiveHeaderViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
    
    /** 游戏图标 */
    protected ImageView icon;
    
    /** 游戏名称 */
    protected TextView appName;
    
    /** 下载次数 */
    protected TextView downloadCount;
    
    /** 点赞区域 */
    protected LinearLayout praiseLayout;
    
    /** 点赞图标 */
    protected ImageView praiseIcon;
    
    /** 点赞数 */
    protected TextView likeText;
    
    /** 版本号 */
    protected TextView versionText;
    
    /** 存档大小 */
    protected TextView sizeText;
    
    /** 作者 */
    protected TextView author;
    
    /** 备份时间或分享时间 */
    protected TextView dateText;
    
    /** 存档描述 */
    protected TextView description;
    
    /** 评论标签 */
    protected TextView commentLabel;
}
