/*
 * Checks a registration field as soon as it loses focus, with the same rules and the same hint,
 * icon and flag updates as RegisterClickListener, so errors show before submit; gaining focus
 * changes nothing.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.utils.DeviceUtils;

class RegisterFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterFocusListener(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        switch (view.getId()) {
        case 2131099768:
        {
            String account = activity.accountInput.getText().toString();
            if (!hasFocus)
            {
                // A break inside the nested if leaves the whole switch, so the valid branch below
                // runs only when the check passes.
                if (!DeviceUtils.isValidEmail(account))
                {
                    activity.accountHint.setText("\u90AE\u7BB1\u683C\u5F0F\u4E0D\u5BF9\u54E6");
                    activity.accountValid = false;
                    activity.accountIcon.setVisibility(0);
                    break;
                }
                activity.accountHint.setText("");
                activity.accountValid = true;
                activity.accountIcon.setVisibility(8);
            }
            break;
        }
        case 2131099799:
        {
            String password = activity.passwordInput.getText().toString();
            if (!hasFocus)
            {
                // The password case mirrors the account case, using isValidPassword in place of
                // isValidEmail.
                if (!DeviceUtils.isValidPassword(password))
                {
                    activity.passwordHint.setText("\u5BC6\u7801\u957F\u5EA6\u8981\u6C42\u57286~16\u4F4D");
                    activity.passwordValid = false;
                    activity.passwordIcon.setVisibility(0);
                    break;
                }
                activity.passwordHint.setText("");
                activity.passwordValid = true;
                activity.passwordIcon.setVisibility(8);
            }
            break;
        }
        case 2131099824:
        {
            String confirm = activity.confirmInput.getText().toString();
            // The confirmation is compared with the password's current text; later edits to the
            // password are not rechecked until the confirmation loses focus again or the form is
            // submitted.
            String password = activity.passwordInput.getText().toString();
            if (!hasFocus)
            {
                if (!DeviceUtils.isValidPassword(confirm))
                {
                    activity.confirmHint.setText("\u5BC6\u7801\u957F\u5EA6\u8981\u6C42\u57286~16\u4F4D");
                    activity.confirmValid = false;
                    activity.confirmIcon.setVisibility(0);
                    break;
                }
                if (!confirm.equals(password))
                {
                    activity.confirmHint.setText("\u5BC6\u7801\u4E24\u6B21\u8F93\u5165\u4E0D\u4E00\u6837");
                    activity.confirmValid = false;
                    activity.confirmIcon.setVisibility(0);
                    break;
                }
                activity.confirmHint.setText("");
                activity.confirmValid = true;
                activity.confirmIcon.setVisibility(8);
            }
            break;
        }
        default:
            break;
        }
    }
}
