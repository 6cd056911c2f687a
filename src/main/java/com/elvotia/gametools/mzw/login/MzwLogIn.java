package com.elvotia.gametools.mzw.login;

import android.content.Context;

/**
 * 账号登录入口: screens that need an account call doLogin, and the callback set here opens the
 * login screen in the way that screen wants.
 */
public class MzwLogIn {

    /**
     * Package-private so that MzwLogInCallBack can start the login screen from this context.
     */
    final Context context;

    private MzwLogInCallBack callBack;

    public MzwLogIn(Context context) {
        this.context = context;
    }

    public void setLogInCallBack(MzwLogInCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 登录
     */
    public void doLogin() {
        // callBack stays null until setLogInCallBack is called, so calling doLogin first throws
        // NullPointerException.
        callBack.onLogIn();
    }
}
