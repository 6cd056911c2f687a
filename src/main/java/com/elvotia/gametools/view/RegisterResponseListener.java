/*
 * Handles the registration reply. The register button and waiting dialog are reset before the null
 * check, so they recover on every outcome. Codes 60002 and 80001 save the login state and replace
 * this screen with the nickname screen or the user center. Code 60001 marks the account field as
 * taken, and any other code leaves the form as it is.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.view.View;

import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.tasks.ResponseCallback;

class RegisterResponseListener implements ResponseCallback {

	final RegisterActivity activity;

	RegisterResponseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(Response response) {

		activity. registerButton.setClickable(true);
		activity.progressHelper.dismiss();
		if (null != response) {
			int code = response.getResponseCode();
			System.out.println(code);
			switch (code) {
			case 60002:
				Intent intent = new Intent(activity, NicknameActivity.class);
				activity. startActivity(intent);
				activity. saveLoginState(response, 0);
				activity. finish();
				break;
			case 80001:
				Intent intent2 = new Intent(activity, UserCenterActivity.class);
				activity. startActivity(intent2);
				activity. saveLoginState(response, 0);
				activity. finish();
				break;
			case 60001:
				activity. accountHint.setText("该用户已经被注册");
				activity. accountIcon.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}
}
