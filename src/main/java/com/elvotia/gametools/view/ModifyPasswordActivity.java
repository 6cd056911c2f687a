/*
 * Change-password screen. onCreate inflates the layout, sets the title, and looks up three
 * password inputs with their hint texts and icons, plus a submit button. One
 * ModifyPasswordFocusListener watches all three inputs, and a ModifyPasswordClickListener handles
 * submit. A ModifyPasswordCallback is held as the ResponseCallback. Each of these gets this
 * activity and can reach its package-private fields.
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
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseButtonActivity {

    EditText oldPasswordInput;// 旧密码输入框
    EditText newPasswordInput; //新密码输入框
    EditText repeatPasswordInput; //重复新密码输入框
    Button submitButton; // 提交按钮
    TextView oldPasswordHint; //密码提示文字
    TextView newPasswordHint; //新密码提示文字
    TextView repeatPasswordHint; //重复新密码提示文字
    ImageView oldPasswordIcon; //密码图标
    ImageView newPasswordIcon; //新密码图标
    ImageView repeatPasswordIcon; //重复新密码图标
    /**
     * All three flags start as false and are not set anywhere in this class.
     */
    boolean oldPasswordValid; //密码是否合法
    boolean newPasswordValid; //新密码是否合法
    boolean repeatPasswordValid;//重复新密码是否合法
    private View.OnFocusChangeListener focusListener = new ModifyPasswordFocusListener(this); //输入框焦点事件监听
    private View.OnClickListener buttonClickListener = new ModifyPasswordClickListener(this); //点击事件监听
    ResponseCallback netListener = new ModifyPasswordCallback(this); //返回结果监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifypassword);
        setTitleText("\u5bc6\u7801\u4fee\u6539");
        initViews();
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        oldPasswordInput = (EditText) findViewById(R.id.modify_old_password);
        // The new-password views reuse the login layout's IDs, while the old and repeat views have
        // their own.
        newPasswordInput = (EditText) findViewById(R.id.common_edittext_login_password);
        repeatPasswordInput = (EditText) findViewById(R.id.common_edittext_login_new_password);
        oldPasswordHint = (TextView) findViewById(R.id.modify_old_password_hint);
        newPasswordHint = (TextView) findViewById(R.id.common_textview_login_register);
        repeatPasswordHint = (TextView) findViewById(R.id.modify_new_password_hint);
        oldPasswordIcon = (ImageView) findViewById(R.id.modify_old_password_icon);
        newPasswordIcon = (ImageView) findViewById(R.id.common_imageview_login_password_clear);
        repeatPasswordIcon = (ImageView) findViewById(R.id.modify_new_password_icon);
        // The submit button shares its ID with the forgot-password screen's button.
        submitButton = (Button) findViewById(R.id.forgetpassword_submit);
        submitButton.setOnClickListener(buttonClickListener);
        oldPasswordInput.setOnFocusChangeListener(focusListener);
        newPasswordInput.setOnFocusChangeListener(focusListener);
        // The same listener instance is attached to all three inputs.
        repeatPasswordInput.setOnFocusChangeListener(focusListener);
    }
}
