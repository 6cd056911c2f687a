/*
 * Starts DeclareActivity when the view with id declare_btn is clicked, using the about activity's
 * context for the intent; clicks on any other view are ignored.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.view.View;

import com.elvotia.gametools.R;

class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;
	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.declare_btn:
			Intent intent = new Intent(activity. getActivityContext(), DeclareActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
	
}
