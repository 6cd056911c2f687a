/*
 * Subclassing Gson's TypeToken keeps the full generic type DaoPager<ArchiveCommentBean> at run
 * time, so a comment page response can be parsed with its element type intact.
 */
package com.elvotia.gametools.ui.archive;

import com.google.gson.reflect.TypeToken;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.bean.ArchiveCommentBean;

class CommentPageType extends TypeToken<DaoPager<ArchiveCommentBean>> {
    
    final DetailsActivity activity;
    
    CommentPageType(DetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
