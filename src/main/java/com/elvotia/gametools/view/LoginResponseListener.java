/*
 * Handles the login reply for LoginActivity. It re-enables the login button and closes any showing
 * progress dialog, then maps the response code to an error hint, a nickname-setup redirect or a
 * saved successful login. A null response or an unlisted code only does the reset.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.view.View;

import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.tasks.ResponseCallback;
import com.elvotia.gametools.utils.ToastUtil;

class LoginResponseListener implements ResponseCallback {

	final LoginActivity activity;
	
	LoginResponseListener ( LoginActivity activity ) {
		
		this.activity = activity;
	}
	
	@Override
	public void onFinish(Response response) {
		
		activity.loginButton.setClickable( true );
		// The null and isShowing checks let this run when no dialog was ever created or it is
		// already closed.
		if( activity.progressHelper != null && activity.progressHelper.isShowing() ) 
			activity.progressHelper.dismiss();
		
		if( response != null ){
			
			int code = response.getResponseCode();
			
			switch (code) {
			
				// 账户不存在
				case 70001:
					
					activity.accountHint.setText("账户不正确");
					activity.clearAccountIcon.setVisibility(View.VISIBLE);
					break;
					
				// 账号或密码错误
				case 70002:
					
					activity.accountHint.setText("账号或密码不正确");
					activity.clearAccountIcon.setVisibility(View.VISIBLE);
					break;
					
				// 昵称为空，先去设置昵称
				case 60002:
				{
					Intent intent = new Intent( activity, NicknameActivity.class );
					activity.startActivity(intent);
					activity.saveLoginState( response, activity.loginSource );
					activity.finish();
					break;
				}	
				
				// 登录成功
				case 80001:

					activity.saveLoginState( response, activity.loginSource );
					// UserCenterActivity is opened only when enterWay equals 57345. Either way,
					// the lines below still show the toast and call finish.
					if ( 57345 == activity.enterWay ) {
						
						Intent intent = new Intent( activity, UserCenterActivity.class );
						activity.startActivity( intent );
						activity.finish();
					} 
					
					ToastUtil.showToast( "登录成功" );
					activity.finish();
					break;
				
				default:
					break;
			
			}
		}
	}

}
