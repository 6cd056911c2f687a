/*
 * Uploads activity.headIconFile through MzwApi off the UI thread and posts the returned URL to the
 * activity's handler as message 60, which UserCenterHandlerCallback turns into the head-icon
 * request. If the upload throws, the stack trace is printed and no message is sent.
 */
package com.elvotia.gametools.view;

import android.os.Message;

import com.elvotia.gametools.http.mzw.MzwApi;

class HeadIconUploadRunnable implements Runnable {

	final UserCenterActivity activity;
	
	HeadIconUploadRunnable(UserCenterActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
        try {
            String iconUrl = MzwApi.uploadPicture(activity.headIconFile);
            Message msg = new Message();
            msg.what = 60;
            msg.obj = iconUrl;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
