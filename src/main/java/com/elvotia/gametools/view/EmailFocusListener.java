/*
 * Validates the forgot-password email field with DeviceUtils.isValidEmail when the field loses
 * focus. An invalid address shows a format hint, clears emailValid and shows the clear icon. A
 * valid one empties the hint, sets emailValid and hides the icon. Gaining focus changes nothing.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.utils.DeviceUtils;

class EmailFocusListener implements View.OnFocusChangeListener {

	final ForgetPasswordActivity owner;
	EmailFocusListener(ForgetPasswordActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View v, boolean focus) {
		switch (v.getId()) {
		case R.id.forgetpassword_email:
			String input = owner. inputField.getText().toString();
			if (!focus) {
				if (!DeviceUtils.isValidEmail(input)) {
					owner.emailHint.setText("邮箱格式不对哦");
					owner.emailValid = false;
					owner. clearIcon.setVisibility(View.VISIBLE);
				} else {
					owner.emailHint.setText("");
					owner.emailValid = true;
					owner. clearIcon.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
}
