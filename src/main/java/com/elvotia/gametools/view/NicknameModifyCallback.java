/*
 * Completes the nickname change: it re-enables the confirm button, then on code 80001 saves the
 * nickname to the session and closes the screen, or on code 60002 shows the clear icon and a hint.
 */
package com.elvotia.gametools.view;

import android.widget.Toast;

import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.tasks.ResponseCallback;

class NicknameModifyCallback implements ResponseCallback {
    final NicknameActivity activity;

    NicknameModifyCallback(NicknameActivity nicknameactivity)
    {
        super();
        activity = nicknameactivity;
    }

    @Override
    public void onFinish(Response response)
    {
        activity.confirmButton.setClickable(true);
        // A null response or any other code leaves the screen as it is, apart from the re-enabled
        // button.
        if (response != null)
        {
            int i = response.getResponseCode();
            System.out.println(" \u4FEE\u6539\u6635\u79F0 = " + i);
            if (i == 80001)
            {
                UserSession.saveNickname(activity.nickname);
                Toast.makeText(activity, "\u6635\u79F0\u4FEE\u6539\u6210\u529F", 0).show();
                activity.finish();
            }
            if (i == 60002)
            {
                activity.clearIcon.setVisibility(0);
                activity.nicknameHint.setText("\u8BE5\u6635\u79F0\u5DF2\u7ECF\u88AB\u6CE8\u518C");
            }
        }
    }
}
