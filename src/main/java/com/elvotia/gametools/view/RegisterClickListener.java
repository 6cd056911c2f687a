/*
 * Validates the registration form on submit and, when the account, password and confirmation all
 * pass, sends a registration request with the encoded password and device id, shows a loading
 * dialog and disables the register button. Each field gets its own hint text, error icon and valid
 * flag on the activity, the same state RegisterFocusListener sets when a field loses focus.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.EncodeUtils;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        // All three fields are rechecked here, because the flags are only refreshed when a field
        // loses focus, and a field that never lost focus has no fresh flag.
        case 2131099770:
        {
            String account = activity.accountInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            String confirm = activity.confirmInput.getText().toString();
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the error icon shows only while
            // the field is invalid.
            if (!DeviceUtils.isValidEmail(account))
            {
                activity.accountHint.setText("\u90AE\u7BB1\u683C\u5F0F\u4E0D\u5BF9\u54E6");
                activity.accountValid = false;
                activity.accountIcon.setVisibility(0);
            } else
            {
                activity.accountHint.setText("");
                activity.accountValid = true;
                activity.accountIcon.setVisibility(8);
            }
            if (!DeviceUtils.isValidPassword(password))
            {
                activity.passwordHint.setText("\u5BC6\u7801\u957F\u5EA6\u8981\u6C42\u57286~16\u4F4D");
                activity.passwordValid = false;
                activity.passwordIcon.setVisibility(0);
            } else
            {
                activity.passwordHint.setText("");
                activity.passwordValid = true;
                activity.passwordIcon.setVisibility(8);
            }
            // The confirmation first must pass the password format check, then must match; e.g.
            // password "abc123" and confirmation "abc124", both passing the format check, take the
            // mismatch branch.
            if (!DeviceUtils.isValidPassword(confirm))
            {
                activity.confirmHint.setText("\u5BC6\u7801\u957F\u5EA6\u8981\u6C42\u57286~16\u4F4D");
                activity.confirmValid = false;
                activity.confirmIcon.setVisibility(0);
            } else
            if (!confirm.equals(password))
            {
                activity.confirmHint.setText("\u5BC6\u7801\u4E24\u6B21\u8F93\u5165\u4E0D\u4E00\u6837");
                activity.confirmValid = false;
                activity.confirmIcon.setVisibility(0);
            } else
            {
                activity.confirmHint.setText("");
                activity.confirmValid = true;
                activity.confirmIcon.setVisibility(8);
            }
            if (activity.accountValid && activity.passwordValid && activity.confirmValid)
            {
                activity.accountHint.setText("");
                activity.accountIcon.setVisibility(8);
                Request request = new Request();
                request.setUsername(account);
                // The request carries only the encoded form of the password, produced with the
                // utf-8 charset name.
                request.setPassword(EncodeUtils.encode(password, "utf-8"));
                request.setImei(DeviceUtils.getDeviceId());
                request.setSource(0);
                (new RequestTask(request, "https://www.gamehelper.example:9081/user/registerUser.action", activity.callback)).execute(new String[0]);
                // The loading dialog is kept on the activity as progressHelper, and the button is
                // disabled to block duplicate submissions.
                activity.progressHelper = new LoadingDialog(activity);
                activity.progressHelper.show();
                activity.registerButton.setClickable(false);
            }
            break;
        }
        default:
            break;
        }
    }
}
