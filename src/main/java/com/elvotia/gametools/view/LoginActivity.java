/*
 * Login screen. onCreate reads the entry mode from the intent, inflates the layout, sets the title
 * and looks up the inputs, hints, clear icons and buttons. A LoginFocusListener watches both
 * inputs. One LoginClickListener serves the login, register, QQ icon, Weibo text and
 * forget-password views. Server and Weibo results arrive through LoginResponseListener and
 * WeiboUserListener. Activity results are passed on to authHelper once it is set. These helpers
 * receive this activity and share its package-private fields.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.elvotia.gametools.R;
import com.elvotia.gametools.tasks.ResponseCallback;

/**
 * 登录界面
 */
public class LoginActivity extends BaseButtonActivity {

    EditText accountInput; // 账号输入框
    EditText passwordInput; // 密码输入框
    ImageView clearAccountIcon; // 清除账号图标
    ImageView clearPasswordIcon; // 清除密码图标
    Button registerButton; // 注册按钮
    boolean accountValid;
    boolean passwordValid;
    TextView accountHint; // 账号提示文字
    TextView passwordHint; // 密码提示文字
    /**
     * This and the other Weibo fields start as null and are not assigned anywhere in this class.
     */
    com.sina.weibo.sdk.a.b authInfo; // 新浪
    Oauth2AccessToken accessToken;
    com.sina.weibo.sdk.a.a.a authHelper;
    com.sina.weibo.sdk.openapi.b openApi;
    LoadingDialog progressHelper; // 提示消息
    int enterWay; //进入方式
    /**
     * Starts at 0 and is not changed in this class.
     */
    int loginSource = 0; //登录来源
    Button loginButton; // 登录按钮
    private ImageView qqLoginIcon; // QQ登录图标
    private TextView weiboText; // 微博登录文字
    private View.OnFocusChangeListener focusListener = new LoginFocusListener(this); //账号和密码输入框的焦点事件
    private View.OnClickListener clickListener3 = new LoginClickListener(this); //点击事件
    com.sina.weibo.sdk.net.f weiboUserListener = new WeiboUserListener(this); //微博返回结果
    ResponseCallback netListener = new LoginResponseListener(this); //服务器返回结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 57345 when the caller sets no enter_way extra.
        enterWay = getIntent().getIntExtra("enter_way", 57345); //获取进入方式
        setContentView(R.layout.layout_login);
        setTitleText("\u767b\u5f55");
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Some IDs are shared with other screens' layouts; for example, forgetpassword_email holds
        // the account input here.
        accountInput = (EditText) findViewById(R.id.forgetpassword_email);
        passwordInput = (EditText) findViewById(R.id.common_edittext_login_password);
        loginButton = (Button) findViewById(R.id.common_button_login_login);
        registerButton = (Button) findViewById(R.id.common_button_login_register);
        weiboText = (TextView) findViewById(R.id.common_textview_login_weibo);
        accountHint = (TextView) findViewById(R.id.forgetpassword_hint2);
        passwordHint = (TextView) findViewById(R.id.common_textview_login_register);
        clearAccountIcon = (ImageView) findViewById(R.id.forgetpassword_email_clear);
        clearPasswordIcon = (ImageView) findViewById(R.id.common_imageview_login_password_clear);
        qqLoginIcon = (ImageView) findViewById(R.id.common_imageview_login_qq);
        accountInput.setOnFocusChangeListener(focusListener); //设置账号输入框焦点事件
        passwordInput.setOnFocusChangeListener(focusListener); //设置密码输入框焦点事件
        loginButton.setOnClickListener(clickListener3);
        registerButton.setOnClickListener(clickListener3);
        qqLoginIcon.setOnClickListener(clickListener3);
        weiboText.setOnClickListener(clickListener3);
        findViewById(R.id.btn_forget).setOnClickListener(clickListener3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // authHelper stays null until something assigns it, so results that arrive before then are
        // handled only by the superclass.
        if (authHelper != null) {
            authHelper.a(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Only calls the superclass; nothing is released here.
        super.onDestroy();
    }


}
