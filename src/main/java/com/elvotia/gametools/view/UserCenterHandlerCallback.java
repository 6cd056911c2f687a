/*
 * Receives message 60 from HeadIconUploadRunnable carrying the uploaded icon URL and sends the
 * head-icon change request. The request reuses uid, mark and token from the activity's userInfo
 * and adds the device id; headIconListener receives the reply.
 */
package com.elvotia.gametools.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.utils.DeviceUtils;

class UserCenterHandlerCallback implements Handler.Callback {

	final UserCenterActivity activity;
	UserCenterHandlerCallback (UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 60:
			String token = activity.userInfo.getToken();
			String mark = activity.userInfo.getMark();
			String uid = activity.userInfo.getUid();
			String iconUrl = (String) msg.obj;
			if (!TextUtils.isEmpty(iconUrl)) {
				// An empty URL leaves the stored head icon unchanged, yet the request below is
				// still sent with it.
				activity.userInfo.setHeadIcon(iconUrl);
			}
			System. out.println("iconUrl = " + iconUrl);
			Request request = new Request();
			request.setUid(uid);
			request.setMark(mark);
			request.setToken(token);
			request.setImei(DeviceUtils.getDeviceId());
			request.setHeadIcon(iconUrl);
			RequestTask task = new RequestTask(request, "https://api.example:9081/user/modifyHeadIcon.action",
					activity.headIconListener);
			task.execute();

			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
}
