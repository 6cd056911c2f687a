package com.elvotia.gametools.view.adapter;

import android.content.Context;

/**
 * 搜索结果列表Adapter: the archives found, in the rows of ArchiveListAdapter.
 */
public class SearchResultAdapter extends ArchiveListAdapter {

	public SearchResultAdapter(Context context) {
		super(context);
		// Set after super(), so it replaces whatever ArchiveListAdapter's constructor put in
		// source.
		source = 3;
	}
}
