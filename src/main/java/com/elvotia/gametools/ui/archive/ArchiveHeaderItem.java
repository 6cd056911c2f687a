/*
 * Precomputes the display strings for the header row of a save file's detail list, so that binding
 * the row only copies strings into views. Its inputs are the SaveFile, a source number and the
 * activity's string resources, context, count formatting and praised check. The constructor calls
 * loadDisplayFields, and PraiseClickListener calls it again after a like. A comment count set
 * through setCommentCount changes the label only at the next loadDisplayFields call. getItemType
 * returns 0, which selects the header layout in CommentAdapter.
 */
package com.elvotia.gametools.ui.archive;

import android.text.format.Formatter;

import com.elvotia.gametools.R;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.ui.adapter.ViewTypeItem;

import java.util.Date;

public class ArchiveHeaderItem implements ViewTypeItem {
    
    /**
     * Owning activity; it supplies the strings, context, date and count formatting and the praised
     * lookup that loadDisplayFields reads.
     */
    final DetailsActivity activity;
    
    ArchiveHeaderItem(DetailsActivity activity, int source, SaveFile file) {
        this.activity = activity;
        this.source = source;
        this.file = file;
        loadDisplayFields();
    }
    // 是否已点赞
    private boolean liked;

    private SaveFile file;
    private int source;

    // 显示的点赞数
    private String likeText;
    // 显示的下载次数
    private String downloadCountText;
    // 版本号
    private String versionText;
    // 存档大小
    private String sizeText;
    // 备份时间或分享时间
    private String dateText;
    // 评论条数
    private int commentCount;
    private String commentLabel;
    
    /**
     * Rebuilds every display field from file and the activity's current state, overwriting the
     * previous values, so it can be called again whenever that state changes.
     */
    public void loadDisplayFields() {
        // 下载次数
        downloadCountText = activity.getString(R.string.common_detail_download,
                file.getDownloadCount());

        // 版本号
        versionText = activity.getString(R.string.common_detail_version,
                file.getVersionName());

        // 存档大小
        sizeText = Formatter.formatFileSize(activity.getActivityContext(), file.getSize());

        // 时间
        Date dateVal;
        if (source == 1) {
            // Source 1 shows the file's own time and every other source shows the share time.
            // Both are in seconds, so ×1000L gives milliseconds in long arithmetic.
            dateVal = new Date(file.getDateTimeMillis() * 1000L);
        } else {
            dateVal = new Date(file.getShareTime() * 1000L);
        }
        dateText = DetailsActivity.dateFormat.format(dateVal);

        // 点赞数
        likeText = activity.formatCount(file.getLike());

        // Asked of the activity on each call rather than kept from before, so a reload asks again
        // after a like has been saved.
        liked = activity.hasPraised(file.getId());

        // 评论
        commentLabel = activity.getString(R.string.common_detail_comment);
        // commentCount stays 0 until setCommentCount is called, so a suffix such as "(12)" is
        // added only when a positive count was set before this call.
        if (commentCount > 0) {
            commentLabel += "(" + commentCount + ")";
        }
    }
    
    public SaveFile getFile() {
        return file;
    }

    public String getDownloadCountText() {
        return downloadCountText;
    }

    public String getVersionText() {
        return versionText;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getDateText() {
        return dateText;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getLikeText() {
        return likeText;
    }

    public String getCommentLabel() {
        return commentLabel;
    }

    /**
     * Only stores the count; commentLabel changes after the next loadDisplayFields call.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Type 0 selects the header layout, ArchiveHeaderViewHolder and the header branch of bindView
     * in CommentAdapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
