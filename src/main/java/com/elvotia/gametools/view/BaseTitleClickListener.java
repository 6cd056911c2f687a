/*
 * Handles title-bar taps: back_layout finishes the activity unless interceptBack returns true, and
 * right_layout calls onRightClick.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;

class BaseTitleClickListener implements View.OnClickListener {

	final BaseTitleActivity owner;
	BaseTitleClickListener(BaseTitleActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.back_layout == id) {
			if (! owner. interceptBack()) {
				owner. finish();
			}
		} else if (R.id.right_layout == id) {
			owner. onRightClick();
		}
	}
}
