package com.elvotia.gametools.fragment;

/**
 * Last-item-visible events are accepted but cause no action.
 */
class MyGameViewLastItemListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

	MyGameViewLastItemListener(MyGameView view) {
		this.owner = view;
	}

	/**
	 * Left empty, so reaching the end of the list loads nothing more.
	 */
	@Override
	public void onLastItemVisible() {
	}

	final MyGameView owner;
}
