/*
 * Handles the nickname screen's buttons: one sends a nickname-change request built from the stored
 * token, mark and uid plus the device id, and the other cancels with a toast and closes the
 * screen.
 */
package com.elvotia.gametools.view;

import android.view.View;
import android.widget.Toast;

import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.utils.DeviceUtils;

class NicknameClickListener implements View.OnClickListener {
    final NicknameActivity activity;

    NicknameClickListener(NicknameActivity nicknameactivity)
    {
        activity = nicknameactivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        case 2131099770:
        {
            // Visibility 8 is View.GONE; the hint and icon are cleared before the request so an
            // earlier duplicate-name warning does not remain.
            activity.clearIcon.setVisibility(8);
            activity.nicknameHint.setText("");
            String token = activity.token.getToken();
            String s = activity.token.getMark();
            String s1 = activity.token.getUid();
            // Kept on the activity so NicknameModifyCallback saves this same value when the server
            // accepts it.
            activity.nickname = activity.nicknameInput.getText().toString();
            Request request = new Request();
            request.setNickname(activity.nickname);
            request.setUid(s1);
            request.setImei(DeviceUtils.getDeviceId());
            request.setMark(s);
            request.setToken(token);
            (new RequestTask(request, "https://www.gamehelper.example:9081/user/modifyNickname.action", activity.callback)).execute(new String[0]);
            // Blocks repeat taps until NicknameModifyCallback re-enables the button.
            activity.confirmButton.setClickable(false);
            break;
        }
        case 2131099819:
            Toast.makeText(activity, "\u53D6\u6D88\u4FEE\u6539", 0).show();
            activity.finish();
            break;
        default:
            break;
        }
    }
}
