/*
 * Shows search history entries as single-line text rows through BaseItemAdapter's createView,
 * createViewHolder and bindView steps. The row's holder is the TextView itself, so binding just
 * sets each entry's search text.
 */
package com.elvotia.gametools.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.base.BaseItemAdapter;
import com.elvotia.gametools.db.SearchHistory;

import java.util.List;

/**
 * 搜索历史列表Adapter; the list is the caller's, which changes it and calls notifyDataSetChanged.
 */
public class SearchHistoryAdapter extends BaseItemAdapter<SearchHistory, TextView> {

	public SearchHistoryAdapter(Context context, List<SearchHistory> items) {
		super(context);
		// The caller keeps this list and changes it; the adapter does not copy it.
		setItems(items);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.search_history_item, parent, false);
	}

	@Override
	public TextView createViewHolder(View convertView) {
		// The TextView is the holder, so bindView needs no extra holder class.
		return (TextView) convertView.findViewById(R.id.search_history_text);
	}

	@Override
	public void bindView(int position, TextView holder, SearchHistory history) {
		holder.setText(history.getSearchContent());
	}
}
