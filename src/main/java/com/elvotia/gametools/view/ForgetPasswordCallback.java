/*
 * Handles the server reply to a password-recovery request on ForgetPasswordActivity. It re-enables
 * the submit button and closes the progress dialog, then either flags the email field as wrong or
 * shows a toast and closes the screen.
 */
package com.elvotia.gametools.view;

import android.view.View;
import android.widget.Toast;

import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.tasks.ResponseCallback;

class ForgetPasswordCallback implements ResponseCallback {

	final ForgetPasswordActivity activity;
	
	ForgetPasswordCallback ( ForgetPasswordActivity activity ) {
		
		this.activity = activity;
	}
	
	@Override
	public void onFinish(Response response) {
		
		// These two resets run before the null check, so the button and dialog are restored even
		// when response is null or the code matches no case.
		activity.submitButton.setClickable(true);
		activity.progressHelper.dismiss();
		if( response != null ){
			
			int code = response.getResponseCode();
			
			switch (code) {
			
				// 账户不存在
				case 70001:
					
					activity.emailHint.setText("账户不正确");
					activity.clearIcon.setVisibility(View.VISIBLE);
					break;
					
				// 找回密码邮件已发送
				case 80001:
					
					Toast.makeText(activity, "邮件发送成功，请查收！", Toast.LENGTH_LONG).show();
					activity.finish();
					break;
				
				default:
					break;
			}
		}
		
	}

}
