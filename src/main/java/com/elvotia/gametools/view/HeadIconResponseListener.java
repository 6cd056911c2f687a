/*
 * Handles the reply to a head-icon change. The code is printed, and for code 80001 the activity's
 * userInfo is saved through UserSession.saveToken; UserCenterHandlerCallback has already set any
 * non-empty icon URL on it. Other codes and a null response change nothing.
 */
package com.elvotia.gametools.view;

import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.tasks.ResponseCallback;

class HeadIconResponseListener implements ResponseCallback {

	final UserCenterActivity activity;
	HeadIconResponseListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish(Response response) {
		if (null != response) {
			int code = response.getResponseCode();
			System. out.println("修改头像 = " + code);
			switch (code) {
			case 80001:
				UserSession.saveToken(activity.userInfo);
				break;
			}
		}
	}
}
