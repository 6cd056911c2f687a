/*
 * Password-recovery screen. onCreate inflates the layout, sets the title and looks up the input,
 * hint, clear icon and submit button. It then attaches a ForgetPasswordClickListener to the button
 * and an EmailFocusListener to the input. Both listeners and the ForgetPasswordCallback receive
 * this activity. The fields are package-private, so those classes can reach them.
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

/**
 * 找回密码界面
 */
public class ForgetPasswordActivity extends BaseButtonActivity {

    EditText inputField; //输入电子邮箱或手机号
    TextView emailHint; //操作提示文字
    ImageView clearIcon; //可清除的按钮
    Button submitButton; //提交按钮
    /**
     * Starts as false and is not assigned anywhere in this class.
     */
    boolean emailValid; //邮箱是否合法
    LoadingDialog progressHelper; //提示消息
    private View.OnClickListener buttonClickListener = new ForgetPasswordClickListener(this); //按钮点击事件处理类
    private View.OnFocusChangeListener focusListener = new EmailFocusListener(this); //账号处理焦点事件
    ResponseCallback netListener = new ForgetPasswordCallback(this); //服务器返回结果处理类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgetpassword);
        setTitleText("\u5fd8\u8bb0\u5bc6\u7801");
        // Must come after setContentView, since findViewById searches the inflated layout and
        // finds nothing before it.
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        inputField = (EditText) findViewById(R.id.forgetpassword_email);
        submitButton = (Button) findViewById(R.id.forgetpassword_submit);
        emailHint = (TextView) findViewById(R.id.forgetpassword_hint2);
        clearIcon = (ImageView) findViewById(R.id.forgetpassword_email_clear);
        submitButton.setOnClickListener(buttonClickListener);
        inputField.setOnFocusChangeListener(focusListener);
    }
}
