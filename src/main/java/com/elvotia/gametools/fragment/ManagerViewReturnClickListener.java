/*
 * On any click, calls the manager view's doReturnAction.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

class ManagerViewReturnClickListener implements View.OnClickListener {

	ManagerViewReturnClickListener(ManagerView view) {
		this.owner = view;
	}

	public void onClick(View v) {
		this.owner.doReturnAction();
	}

	final ManagerView owner;
}
