package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.utils.DeviceUtils;

/**
 * Checks each password field when it loses focus: the old and the new password by length, the
 * repeated one also against the new one.
 */
class ModifyPasswordFocusListener implements View.OnFocusChangeListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordFocusListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only losing focus triggers a check, so a field is not flagged when the user first taps
		// into it.
		if (hasFocus) {
			return;
		}
		// The new password's field has the id common_edittext_login_password, and the repeat field
		// has common_edittext_login_new_password. Focus changes on any other view are ignored.
		switch (v.getId()) {
		case R.id.modify_old_password:
			activity.oldPasswordValid = ModifyPasswordClickListener.checkPassword(
					activity.oldPasswordInput, activity.oldPasswordHint, activity.oldPasswordIcon);
			break;
		case R.id.common_edittext_login_password:
			activity.newPasswordValid = ModifyPasswordClickListener.checkPassword(
					activity.newPasswordInput, activity.newPasswordHint, activity.newPasswordIcon);
			break;
		case R.id.common_edittext_login_new_password:
			// The repeat is compared with the new password's current text. A later edit of the new
			// password is caught only when the repeat field loses focus again, or at submit.
			activity.repeatPasswordValid = ModifyPasswordClickListener.checkRepeat(activity);
			break;
		}
	}
}
