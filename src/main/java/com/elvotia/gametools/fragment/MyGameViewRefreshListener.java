/*
 * On pull-to-refresh, stamps the loading header with the current time as its last-updated label
 * and then reloads the game view's sultStore.
 */
package com.elvotia.gametools.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyGameViewRefreshListener
		implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

	MyGameViewRefreshListener(MyGameView view) {
		this.owner = view;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flags value goes straight to DateUtils.formatDateTime and chooses which date and
		// time parts the label shows.
		String label = DateUtils.formatDateTime(this.owner.getActivity(),
				System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		this.owner.sultStore.reload();
	}

	final MyGameView owner;
}
