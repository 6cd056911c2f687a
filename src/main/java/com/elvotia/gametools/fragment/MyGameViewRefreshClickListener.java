/*
 * On any click, asks the game view to refresh its app list.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

class MyGameViewRefreshClickListener implements View.OnClickListener {

	MyGameViewRefreshClickListener(MyGameView view) {
		this.owner = view;
	}

	public void onClick(View v) {
		this.owner.refreshAppList();
	}

	final MyGameView owner;
}
