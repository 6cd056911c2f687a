/*
 * Lets the user change the nickname: onCreate inflates the layout, binds the views and fills the
 * input with the nickname from the stored access token. One NicknameClickListener handles both
 * buttons, and a NicknameModifyCallback is kept in callback. Both receive this activity and can
 * reach its package-visible fields.
 */
package com.elvotia.gametools.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.tasks.ResponseCallback;

public class NicknameActivity extends BaseButtonActivity {

	TextView nicknameHint;

	EditText nicknameInput;
	ImageView clearIcon;

	Button confirmButton;
	private Button cancelButton;

	String nickname;

	OauthAccessToken token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nickname);
		setTitleText("修改昵称");
		initViews();

		token = UserSession.loadToken();
		String nickname = token.getNickname();
		nicknameInput.setText(nickname);
	}

	private void initViews() {
		nicknameHint = (TextView) findViewById(R.id.title_text);
		nicknameInput = (EditText) findViewById(R.id.modify_nickname_input);
		clearIcon = (ImageView) findViewById(R.id.clear_nickname_icon);
		confirmButton = (Button) findViewById(R.id.login_confirm);
		cancelButton = (Button) findViewById(R.id.modify_nickname_cancel);

		confirmButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when initViews attaches it.
	 */
	private View.OnClickListener buttonClickListener = new NicknameClickListener(this);

	ResponseCallback callback = new NicknameModifyCallback(this);
}
