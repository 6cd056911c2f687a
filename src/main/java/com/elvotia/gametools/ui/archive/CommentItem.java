/*
 * Wraps one fetched comment as a list row of type 1 and formats its creation time only once, when
 * the item is built, using the activity's shared date format.
 */
package com.elvotia.gametools.ui.archive;

import com.elvotia.gametools.http.bean.ArchiveCommentBean;
import com.elvotia.gametools.ui.adapter.ViewTypeItem;

import java.util.Date;

/**
 * 评论条目类
 */
public class CommentItem implements ViewTypeItem {
    
    final DetailsActivity activity;
    
	public CommentItem(DetailsActivity activity, ArchiveCommentBean comment) {
	    this.activity = activity;
		this.comment = comment;
		// getCtime is treated as seconds: multiplying by 1000L turns it into milliseconds in long
		// arithmetic, so large values do not overflow int.
		this.dateText = DetailsActivity.dateFormat.format(new Date(comment
				.getCtime() * 1000L));
	}

	@Override
	public int getItemType() {
		return 1;
	}

	private ArchiveCommentBean comment;
	
	private String dateText;

	public ArchiveCommentBean getComment() {
		return comment;
	}

	public String getDateText() {
		return dateText;
	}
}
