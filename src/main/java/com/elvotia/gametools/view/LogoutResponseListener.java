/*
 * Handles the logout reply: code 80001 shows a success toast, and loggingOut is cleared for any
 * non-null response whatever its code. A null response leaves loggingOut set.
 */
package com.elvotia.gametools.view;

import android.widget.Toast;

import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.tasks.ResponseCallback;

class LogoutResponseListener implements ResponseCallback {

	final UserCenterActivity activity;
	
	LogoutResponseListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFinish(Response response) {
		
		if (null != response) {
			int code = response.getResponseCode();
			System. out.println("注销返回 " + code);
			switch (code){
			case 80001:
				Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
				break;
			}
			activity. loggingOut = false;
		}
	}
}
