package com.elvotia.gametools.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShareArchiveRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {

	final ShareArchive archive;

	ShareArchiveRefreshListener(ShareArchive fragment) {
		this.archive = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		archive.handler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		
	}
}
