/*
 * On any click, calls the manager view's doFunctionAction.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

class ManagerViewFunctionClickListener implements View.OnClickListener {

	ManagerViewFunctionClickListener(ManagerView view) {
		this.owner = view;
	}

	public void onClick(View v) {
		this.owner.doFunctionAction();
	}

	final ManagerView owner;
}
