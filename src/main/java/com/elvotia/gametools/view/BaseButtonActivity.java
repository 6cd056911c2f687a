/*
 * Base activity for screens that have no system title bar and draw their own title, left and right
 * buttons and a hint line. Calling setContentView binds those views and sends their clicks to one
 * shared listener. That listener calls isBackHandled, onRightButtonClick and onHintClick, which
 * subclasses override.
 */
package com.elvotia.gametools.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.http.UserSession;

/**
 * 去掉标题的Activity
 */
public class BaseButtonActivity extends Activity {
	
	protected Button leftButton;
	
	protected Button rightButton;
	
	protected TextView titleText;
	
	protected TextView hintText;
	
	protected View.OnClickListener clickListener = new BaseButtonClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before any content is added, so subclasses must call
		// setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every layout passed here must contain title, left_button, right_button and hint_text,
		// because bindViews sets listeners on them without null checks.
		bindViews();
	}

	protected void bindViews() {
		titleText = (TextView) findViewById(R.id.title);
		leftButton = (Button) findViewById(R.id.left_button);
		rightButton = (Button) findViewById(R.id.right_button);
		hintText = (TextView) findViewById(R.id.hint_text);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		hintText.setOnClickListener(clickListener);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}
	
	public void showHint(String message) {
		hintText.setVisibility(TextView.VISIBLE);
		hintText.setText(message);
	}
	
	public void setTitleTextRes(int strId) {
		titleText.setText(strId);
	}

	public void onRightButtonClick() {}
	
	/**
	 * Returning true keeps the activity open when the left button is clicked.
	 */
	public boolean isBackHandled() {
		return false;
	}

	public void onHintClick() {}

	protected void saveLoginState(Response response, int source) {
		OauthAccessToken token = response.getOauthAccessToken();
		UserSession.saveToken(token);
		UserSession.setLogin(true);
		UserSession.setThirdSource(source);
	}
}
