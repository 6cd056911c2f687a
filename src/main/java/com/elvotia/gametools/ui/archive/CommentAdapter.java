/*
 * Backs the save file detail list, which mixes a header row, comment rows and a placeholder row
 * shown when there are no comments. The type numbers returned by ArchiveHeaderItem (0),
 * CommentItem (1) and EmptyItem (2) choose the layout in createView, the holder in
 * createViewHolder and the branch in bindView, so these three methods must stay in step. Every
 * header's like area shares one PraiseClickListener, which finds its item through the view tag and
 * calls back into savePraise to record the like in the local database.
 */
package com.elvotia.gametools.ui.archive;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.gametools.R;
import com.elvotia.gametools.archive.PraiseBean;
import com.elvotia.gametools.db.DatabaseHelper;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.http.bean.ArchiveCommentBean;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.ui.adapter.ContentAdapter;
import com.elvotia.gametools.ui.adapter.ViewHolder;
import com.elvotia.gametools.ui.adapter.ViewTypeItem;
import com.elvotia.gametools.utils.ImageOptions;
import com.elvotia.gametools.utils.LogUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;

/**
 * 档案详情中评论条目列表适配器
 */
public class CommentAdapter extends ContentAdapter<ViewTypeItem> {

    /**
     * Shared image loader singleton, used for the header icon and for comment avatars.
     */
    private ImageLoader imageLoader;
    /**
     * One listener serves every header view; the clicked item travels in the view's tag, which
     * bindView sets.
     */
    private View.OnClickListener clickListener = new PraiseClickListener(this);
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");

    public CommentAdapter(Context context) {
        super(context);
        // Three types, numbered 0 to 2; the count must cover every value that the items'
        // getItemType returns.
        setViewTypeCount(3);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View createView(int viewType, LayoutInflater inflater,
            ViewGroup parent) {
        View view = null;
        // Any other type number leaves view null.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.details_header_item, parent, false);
        } else if (1 == viewType) {
            // 评论条目
            view = inflater.inflate(R.layout.details_comment_item, parent, false);
        } else if (2 == viewType) { // 空行
            view = inflater.inflate(R.layout.details_empty_item, parent, false);
        }
        return view;
    }

    @Override
    public ViewHolder createViewHolder(int viewType, View view) {
        ViewHolder holder = null;
        if (viewType == 0) {
            // The header and comment layouts reuse the same ids for the icon, name and date views,
            // so these lookups look alike but read different layouts.
            ArchiveHeaderViewHolder header = new ArchiveHeaderViewHolder(this);
            header.icon = (ImageView) view
                    .findViewById(R.id.info_item_icon);
            header.appName = (TextView) view
                    .findViewById(R.id.info_item_app_name);
            header.downloadCount = (TextView) view
                    .findViewById(R.id.info_item_download_count);
            header.praiseLayout = (LinearLayout) view
                    .findViewById(R.id.info_item_like_layout);
            header.praiseIcon = (ImageView) view
                    .findViewById(R.id.info_item_like_icon);
            header.likeText = (TextView) view
                    .findViewById(R.id.info_item_like_text);
            header.versionText = (TextView) view
                    .findViewById(R.id.info_item_version);
            header.sizeText = (TextView) view
                    .findViewById(R.id.info_item_file_size);
            header.author = (TextView) view
                    .findViewById(R.id.info_item_author);
            header.dateText = (TextView) view
                    .findViewById(R.id.info_item_date_time);
            header.description = (TextView) view
                    .findViewById(R.id.info_item_description);
            header.commentLabel = (TextView) view
                    .findViewById(R.id.info_item_comment_text);
            holder = header;
        } else if (1 == viewType) {
            // 评论条目
            CommentViewHolder comment = new CommentViewHolder(this);
            comment.avatar = (ImageView) view
                    .findViewById(R.id.info_item_icon);
            comment.nameText = (TextView) view
                    .findViewById(R.id.info_item_app_name);
            comment.timeText = (TextView) view
                    .findViewById(R.id.info_item_date_time);
            comment.contentText = (TextView) view
                    .findViewById(R.id.info_item_content);
            holder = comment;
        } else if (2 == viewType) { // 空行
            EmptyViewHolder empty = new EmptyViewHolder(this);
            empty.container = (LinearLayout) view
                    .findViewById(R.id.info_empty_container);
            empty.icon = (ImageView) view.findViewById(R.id.info_empty_icon);
            empty.emptyText = (TextView) view
                    .findViewById(R.id.info_empty_textview);
            holder = empty;
        }
        return holder;
    }

    @Override
    public void bindView(int position, int viewType, ViewHolder holder,
            ViewTypeItem item) {
        // The casts assume that the item's getItemType matches viewType; a mismatch throws
        // ClassCastException.
        if (viewType == 0) {
            ArchiveHeaderItem headerItem = (ArchiveHeaderItem) item;
            SaveFile file = headerItem.getFile();
            ArchiveHeaderViewHolder header = (ArchiveHeaderViewHolder) holder;

            imageLoader.displayImage(file.getIcon(), header.icon,
                    ImageOptions.displayOptions, ImageOptions.loadingListener);
            header.appName.setText(file.getAppName());
            header.downloadCount.setText(headerItem.getDownloadCountText());
            header.likeText.setText(headerItem.getLikeText());
            header.versionText.setText(headerItem.getVersionText());
            header.sizeText.setText(headerItem.getSizeText());
            header.author.setText(file.getAuthor());
            header.dateText.setText(headerItem.getDateText());
            header.description.setText(file.getDescription());
            header.commentLabel.setText(headerItem.getCommentLabel());
            // 仅已分享的存档可点赞
            boolean shared = file.isShare();
            boolean liked = headerItem.isLiked();
            // The whole like area is hidden for files that are not shared.
            setViewVisibility(header.praiseLayout, shared ? View.VISIBLE : View.GONE);
            // 点赞
            header.praiseIcon.setImageResource(liked ? R.drawable.comment_liked
                    : R.drawable.comment_like);
            // The click handler is attached only while the file is shared and not yet liked, and
            // taken off once it is liked.
            if (shared && !liked) {
                // The tag is how PraiseClickListener finds this item; it is set again on every
                // bind because a view can be reused for another position.
                header.praiseLayout.setTag(headerItem);
                header.praiseLayout.setOnClickListener(clickListener);
            } else {
                // Clearing the listener matters for reused views: otherwise a view bound to a
                // liked or unshared header would keep the listener from an earlier bind and accept
                // another like.
                header.praiseLayout.setOnClickListener(null);
            }
        } else if (1 == viewType) {
            CommentViewHolder comment = (CommentViewHolder) holder;
            CommentItem commentItem = (CommentItem) item;
            ArchiveCommentBean cmt = commentItem.getComment();
            // An explicit default image is set for an empty icon URL so that a reused view does
            // not keep the previous commenter's avatar.
            if (TextUtils.isEmpty(cmt.getUsericon())) {
                comment.avatar
                        .setImageResource(R.drawable.comment_default_head_image);
            } else {
                imageLoader.displayImage(cmt.getUsericon(), comment.avatar,
                        ImageOptions.displayOptions, ImageOptions.loadingListener);
            }

            comment.nameText.setText(cmt.getUname());
            comment.timeText.setText(commentItem.getDateText());
            comment.contentText.setText(cmt.getContent());
        } else if (2 == viewType) {
            EmptyViewHolder empty = (EmptyViewHolder) holder;
            // Visibility and text are set on every bind; the icon keeps whatever image the layout
            // defines.
            empty.container.setVisibility(View.VISIBLE);
            empty.emptyText.setText("当前没有评论，快去评论吧。");
        }
    }
    
    /**
     * Records a like for the save file id in the local praise table through the shared database
     * helper. A SQLException is logged and not rethrown, so the caller goes on to refresh and
     * upload even when the local record was not written.
     */
    final void savePraise(int sid) {
        // 保存点赞条目到数据库
        DatabaseHelper helper = DatabaseManager.getHelper();
        try {
            PraiseBean praise = new PraiseBean();
            praise.setSid(sid);
            helper.getPraiseDao().create(praise);
        } catch (SQLException e) {
            LogUtils.logError("保存点赞信息异常", e);
        }
    }
}
