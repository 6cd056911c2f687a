/*
 * Pulling down posts message 0 to the archive's handler after 500 ms, and the handler then reloads
 * the backups and completes the refresh; pulling up does nothing.
 */
package com.elvotia.gametools.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShareArchiveRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ShareArchive archive;

	ShareArchiveRefreshListener(ShareArchive fragment) {
		this.archive = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		archive.handler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
}
