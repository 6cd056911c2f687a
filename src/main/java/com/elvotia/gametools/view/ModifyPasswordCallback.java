/*
 * Handles the server's answer to a password change: it makes submit clickable again, then closes
 * the screen on success or flags the old-password field; a null response or any other code leaves
 * the form as it is.
 */
package com.elvotia.gametools.view;

import android.view.View;
import android.widget.Toast;

import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.tasks.ResponseCallback;

class ModifyPasswordCallback implements ResponseCallback {

	final ModifyPasswordActivity activity;

	ModifyPasswordCallback(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(Response response) {
		// Runs before the null check, so a failed request still frees the button.
		activity.submitButton.setClickable(true);
		if (response != null) {
			switch (response.getResponseCode()) {
			// 密码修改成功
			case 80001:
				Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			// 当前密码不正确
			case 70002:
				activity.oldPasswordHint.setText("当前密码不正确");
				activity.oldPasswordIcon.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}
}
