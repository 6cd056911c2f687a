/*
 * On submit, re-checks the email, because EmailFocusListener updates emailValid only when the
 * field loses focus. If the address is valid, it sends a forgot-password request with the address
 * as the username and routes the reply to the owner's netListener. It then shows a new waiting
 * dialog and makes the submit button unclickable.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.utils.DeviceUtils;

class ForgetPasswordClickListener implements View.OnClickListener {

	final ForgetPasswordActivity owner;
	
	ForgetPasswordClickListener(ForgetPasswordActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		String input = owner. inputField.getText().toString();
		if (!DeviceUtils.isValidEmail(input)) {
			owner.emailHint.setText("邮箱格式不对哦");
			owner.emailValid = false;
			owner. clearIcon.setVisibility(View.VISIBLE);
		} else {
			owner.emailHint.setText("");
			owner.emailValid = true;
			owner. clearIcon.setVisibility(View.GONE);
		}
		if (owner.emailValid) {
			owner.emailHint.setText("");
			owner. clearIcon.setVisibility(View.GONE);
			Request request = new Request();
			request.setUsername(input);
			RequestTask task = new RequestTask(request, "https://api.example:9081/password/forgetPassword.action", owner. netListener);
			task.execute();
			owner. progressHelper = new LoadingDialog(owner);
			owner. progressHelper. showWaiting();
			owner. progressHelper. show();
			owner. submitButton.setClickable(false);
		}
	}
}
