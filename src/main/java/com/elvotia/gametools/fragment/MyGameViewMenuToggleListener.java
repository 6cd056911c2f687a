/*
 * Toggles the game view's menu on click: it hides the menu if shown, otherwise shows it anchored
 * to the clicked view.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

class MyGameViewMenuToggleListener implements View.OnClickListener {

	MyGameViewMenuToggleListener(MyGameView view) {
		this.owner = view;
	}

	public void onClick(View v) {
		if (this.owner.isShowMenu()) {
			this.owner.showMenu(false, null);
		} else {
			this.owner.showMenu(true, v);
		}

	}

	final MyGameView owner;
}
