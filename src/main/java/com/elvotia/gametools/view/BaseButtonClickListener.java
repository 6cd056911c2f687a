/*
 * Dispatches clicks on a BaseButtonActivity's bar: the left button finishes the activity unless
 * isBackHandled returns true, the right button calls onRightButtonClick and the hint text calls
 * onHintClick.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;

class BaseButtonClickListener implements View.OnClickListener {
	
	final BaseButtonActivity activity;
	
	BaseButtonClickListener(BaseButtonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.left_button == id) {
			if (activity. isBackHandled() == false ) {
				activity. finish();
			}
		} else if (R.id.right_button == id) {
			activity. onRightButtonClick();
		} else if (R.id.hint_text == id) {
			activity. onHintClick();
		}
	}
}
