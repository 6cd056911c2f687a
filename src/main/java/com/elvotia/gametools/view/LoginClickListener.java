/*
 * Routes clicks on LoginActivity. The register and forget-password buttons open their activities,
 * the Weibo button starts a Weibo SDK sign-in, and the login button validates both fields and
 * sends an email login request. Each of the four handled buttons first reports a numbered user
 * event. Validation writes accountValid and passwordValid on the activity, the same flags
 * LoginFocusListener keeps, and the request's reply goes to activity.netListener.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.EncodeUtils;

/**
 *	登录点击事件监听器
 *
 */
class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginClickListener ( LoginActivity activity ) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		Intent intent;
		String account, password, encryptedPassword;
		Request request;
					
		switch (id) {
		
			case R.id.common_button_login_register:
				
				UmengStatistics.reportUserEvent( 1 );
				intent = new Intent( activity, RegisterActivity.class );
				activity.startActivity( intent );
				break;
				
			case R.id.btn_forget:
				
				UmengStatistics.reportUserEvent( 6 );
				
				intent = new Intent(activity, ForgetPasswordActivity.class );
				activity.startActivity( intent );
				break;
				
			case R.id.common_textview_login_weibo:
				
				UmengStatistics.reportUserEvent( 4 );
				
    			// The SDK objects are stored in activity.authInfo and activity.authHelper, so the
    			// activity still holds them after this method returns. The sign-in result is
    			// delivered to a new WeiboSsoAuthListener.
    			activity.authInfo = new com.sina.weibo.sdk.a.b(activity, "YOUR_WEIBO_APP_KEY",
    					"https://api.weibo.com/oauth2/default.html",
    					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"); 
    			
    			activity.authHelper = new com.sina.weibo.sdk.a.a.a( activity, activity.authInfo );
    			activity.authHelper.a( new WeiboSsoAuthListener( activity ) );
    			break;
	
			case R.id.common_button_login_login:
		
				UmengStatistics.reportUserEvent( 2 );
				
				account = activity.accountInput.getText().toString();
				password = activity.passwordInput.getText().toString();
				
				// Both fields are checked on every click without stopping at the first failure, so
				// if both checks fail, both hints and both clear icons show together.
				if( !DeviceUtils.isValidEmail( account ) ){
					
					activity.accountHint.setText("邮箱格式不对哦");
					activity.accountValid = false;
					activity.clearAccountIcon.setVisibility( View.VISIBLE );
				} else {
					
					activity.accountHint.setText("");
					activity.accountValid = true;
					activity.clearAccountIcon.setVisibility( View.GONE );
				}
				
				if( !DeviceUtils.isValidPassword( password ) ){
					
					activity.passwordHint.setText( "密码长度要求在6~16位" );
					activity.passwordValid = false;
					activity.clearPasswordIcon.setVisibility( View.VISIBLE );
				} else {
				
					activity.passwordHint.setText( "" );
					activity.passwordValid = true;
					activity.clearPasswordIcon.setVisibility( View.GONE );
				}
			
				// Both flags were just assigned above, so this test depends only on the text
				// entered at the moment of the click.
				if( activity.accountValid && activity.passwordValid ){
					
					//clear the reporting error text
					activity.accountHint.setText("");
					activity.clearAccountIcon.setVisibility(View.GONE);
							
					// Only the password is passed through EncodeUtils with UTF-8; the account is
					// sent exactly as typed.
					encryptedPassword = EncodeUtils.encode( password, "utf-8" );
					request = new Request();
					request.setSource( activity.loginSource );
					request.setUsername( account );
					request.setPassword( encryptedPassword );
					request.setImei( DeviceUtils.getDeviceId() );
												
					new RequestTask( request, "https://www.server.example:9081/user/login.action", activity.netListener ).execute();
					// The button is made unclickable once the request is started, so further taps
					// do nothing until LoginResponseListener sets it clickable again.
					activity.loginButton.setClickable( false );
				}		
				
				break;
			
			default:
				break;
		}
	}

}
