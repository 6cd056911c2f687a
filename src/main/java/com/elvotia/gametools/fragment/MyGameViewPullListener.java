package com.elvotia.gametools.fragment;

/**
 * Pull events are accepted but cause no action.
 */
class MyGameViewPullListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

	MyGameViewPullListener(MyGameView view) {
		this.owner = view;
	}

	@Override
	public void onLastItemVisible() {
	}

	final MyGameView owner;
}
