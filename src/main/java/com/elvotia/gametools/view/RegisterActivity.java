/*
 * Builds the registration form: onCreate inflates the layout, and initViews binds the account,
 * password and confirm inputs with their icons and hints. One RegisterFocusListener handles focus
 * changes on all three inputs, and a RegisterClickListener handles the register button. A
 * RegisterResponseListener is kept in callback. Each receives this activity and can use its
 * package-visible fields.
 */
package com.elvotia.gametools.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.tasks.ResponseCallback;

public class RegisterActivity extends BaseButtonActivity {

	EditText accountInput;

	EditText passwordInput;

	EditText confirmInput;

	/**
	 * These flags start false and are not written in this class; progressHelper is likewise never
	 * assigned here.
	 */
	boolean accountValid;
	boolean passwordValid;
	boolean confirmValid;

	ImageView accountIcon;

	ImageView passwordIcon;

	ImageView confirmIcon;

	Button registerButton;

	TextView accountHint;

	TextView passwordHint;

	TextView confirmHint;

	LoadingDialog progressHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleText("注册");
		initViews();
	}

	private void initViews() {

		accountInput = (EditText) findViewById(R.id.register_account);
		passwordInput = (EditText) findViewById(R.id.register_password);
		confirmInput = (EditText) findViewById(R.id.register_confirm);

		registerButton = (Button) findViewById(R.id.login_confirm);

		accountHint = (TextView) findViewById(R.id.account_hint);
		passwordHint = (TextView) findViewById(R.id.password_hint);
		confirmHint = (TextView) findViewById(R.id.confirm_hint);

		accountIcon = (ImageView) findViewById(R.id.account_icon);
		passwordIcon = (ImageView) findViewById(R.id.password_icon);
		confirmIcon = (ImageView) findViewById(R.id.confirm_icon);

		registerButton.setOnClickListener(buttonClickListener);

		accountInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);
		confirmInput.setOnFocusChangeListener(focusListener);

	}

	/**
	 * Initialized at construction, before onCreate runs, so both listeners exist when initViews
	 * attaches them.
	 */
	private View.OnFocusChangeListener focusListener = new RegisterFocusListener(this);

	private View.OnClickListener buttonClickListener = new RegisterClickListener(this);

	ResponseCallback callback = new RegisterResponseListener(this);
}
