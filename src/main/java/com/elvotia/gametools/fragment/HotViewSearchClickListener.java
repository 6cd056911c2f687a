/*
 * On any click, opens a new SearchView through the hot view's toIntent, with no arguments.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

class HotViewSearchClickListener implements View.OnClickListener {

	HotViewSearchClickListener(HotView view) {
		this.owner = view;
	}

	public void onClick(View v) {
		this.owner.toIntent(new SearchView(), null);
	}

	final HotView owner;
}
