/*
 * Placeholder row of item type 2, which CommentAdapter binds to the empty layout and its
 * no-comments message.
 */
package com.elvotia.gametools.ui.archive;

import com.elvotia.gametools.ui.adapter.ViewTypeItem;

/**
 * 空条目类
 */
public class EmptyItem implements ViewTypeItem {

    final DetailsActivity activity;

    protected EmptyItem(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
