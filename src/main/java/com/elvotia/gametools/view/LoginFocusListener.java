/*
 * Validates the login fields when they lose focus. It uses the same checks and updates the same
 * hints, flags and clear icons as the login button in LoginClickListener, so errors show before
 * the user submits. Gaining focus changes nothing.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.utils.DeviceUtils;

class LoginFocusListener implements View.OnFocusChangeListener {

	final LoginActivity activity;
	
	LoginFocusListener ( LoginActivity activity ) {
		
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		String account, password;
		int id = v.getId();
		
		// A view whose id matches neither case is ignored.
		switch ( id ) {
		
			case R.id.forgetpassword_email:
				
				account = activity.accountInput.getText().toString();
				// The text is read on every focus change but only checked when focus is lost.
				if ( !hasFocus ) {

					if ( !DeviceUtils.isValidEmail( account ) ) {

						activity.accountHint.setText("邮箱格式不对哦");
						activity.accountValid = false;
						activity.clearAccountIcon.setVisibility( View.VISIBLE );
					} else {

						activity.accountHint.setText("");
						activity.accountValid = true;
						activity.clearAccountIcon.setVisibility( View.GONE );
					}
				}
				
				break;
				
			case R.id.common_edittext_login_password:
				
				password = activity.passwordInput.getText().toString();
				if ( !hasFocus ) {

					if ( !DeviceUtils.isValidPassword( password ) ) {

						activity.passwordHint.setText( "密码长度要求在6~16位" );
						activity.passwordValid = false;
						activity.clearPasswordIcon.setVisibility( View.VISIBLE );
					} else {

						activity.passwordHint.setText( "" );
						activity.passwordValid = true;
						activity.clearPasswordIcon.setVisibility( View.GONE );
					}
				}
				break;
		}

	}

}
