/*
 * Validates the password form on submit and sends the change request. Each check writes its
 * message and icon into the activity's views, and its result goes into the activity's valid flags,
 * which the focus listener sets too. The request's answer goes to the activity's netListener.
 */
package com.elvotia.gametools.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.EncodeUtils;

/**
 * Submit: checks the three fields again and, when all pass, sends the old and the new password
 * (encoded as at login) with the account's token.
 */
class ModifyPasswordClickListener implements View.OnClickListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// All three checks run as separate statements, with no short-circuit, so every field shows
		// its own hint after one tap.
		activity.oldPasswordValid = checkPassword(activity.oldPasswordInput,
				activity.oldPasswordHint, activity.oldPasswordIcon);
		activity.newPasswordValid = checkPassword(activity.newPasswordInput,
				activity.newPasswordHint, activity.newPasswordIcon);
		activity.repeatPasswordValid = checkRepeat(activity);
		if (activity.oldPasswordValid && activity.newPasswordValid && activity.repeatPasswordValid) {
			// The token is read from UserSession at the moment of submitting, not kept from when
			// the screen opened.
			OauthAccessToken token = UserSession.loadToken();
			Request request = new Request();
			request.setUid(token.getUid());
			request.setToken(token.getToken());
			request.setMark(token.getMark());
			request.setImei(DeviceUtils.getDeviceId());
			// Both passwords go through EncodeUtils as the MD5 of their UTF-8 bytes, never as
			// plain text.
			request.setPassword(EncodeUtils.encode(activity.oldPasswordInput.getText().toString(), "utf-8"));
			request.setNewPassword(EncodeUtils.encode(activity.newPasswordInput.getText().toString(), "utf-8"));
			new RequestTask(request, "https://api.example:9081/password/modifyPassword.action", activity.netListener).execute();
			// Stays unclickable while the request runs, so repeated taps cannot send it again;
			// ModifyPasswordCallback sets it clickable on any answer.
			activity.submitButton.setClickable(false);
		}
	}

	/**
	 * 密码长度检查, shown in the field's hint and icon
	 */
	static boolean checkPassword(EditText input, TextView hint, ImageView icon) {
		// The length rule lives in DeviceUtils.isValidPassword; this method only reports its
		// result in the field's hint and icon.
		if (!DeviceUtils.isValidPassword(input.getText().toString())) {
			hint.setText("\u5BC6\u7801\u957F\u5EA6\u8981\u6C42\u57286~16\u4F4D");
			icon.setVisibility(View.VISIBLE);
			return false;
		}
		// On a pass the earlier message and icon are cleared, so a corrected field stops showing
		// its error.
		hint.setText("");
		icon.setVisibility(View.GONE);
		return true;
	}

	/**
	 * 重复的新密码: valid length and the same as the new password
	 */
	static boolean checkRepeat(ModifyPasswordActivity activity) {
		// Length is checked first, so a repeat that is too short shows the length message, not the
		// mismatch one; on a match, checkPassword has already cleared the hint and icon.
		if (!checkPassword(activity.repeatPasswordInput, activity.repeatPasswordHint, activity.repeatPasswordIcon)) {
			return false;
		}
		if (!activity.repeatPasswordInput.getText().toString()
				.equals(activity.newPasswordInput.getText().toString())) {
			activity.repeatPasswordHint.setText("\u5BC6\u7801\u4E24\u6B21\u8F93\u5165\u4E0D\u4E00\u6837");
			activity.repeatPasswordIcon.setVisibility(View.VISIBLE);
			return false;
		}
		return true;
	}
}
