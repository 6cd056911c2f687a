package com.elvotia.gametools.fragment;

/**
 * Pull events are accepted but cause no action.
 */
class MyGameViewPullListener implements com.handmark.pulltorefresh.library.j {

	MyGameViewPullListener(MyGameView view) {
		this.owner = view;
	}

	@Override
	public void a() {
	}

	final MyGameView owner;
}
