/*
 * Routes user-center clicks: change_nickname and change_password open their screens. change_head
 * launches the activity's photo intent with request code 2, so its result comes back to
 * onActivityResult under that code. Other ids are ignored.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.view.View;

import com.elvotia.gametools.R;

class UserCenterClickListener implements View.OnClickListener {

	final UserCenterActivity activity;
	UserCenterClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.change_nickname:
			intent.setClass(activity, NicknameActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.change_password:
			intent.setClass(activity, ModifyPasswordActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.change_head:
			Intent cameraIntent = activity.createPhotoIntent();
		    activity.startActivityForResult(cameraIntent, 2);
			break;
		}
	}
}
