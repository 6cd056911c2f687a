package com.elvotia.gametools.mzw.login;

import android.content.Intent;

import com.elvotia.gametools.view.LoginActivity;

/**
 * 登录回调: opens LoginActivity with its "enter_way". 57345 goes on to the user centre after the
 * login; any other value returns to the screen that asked.
 */
public class MzwLogInCallBack {

    private static final int ENTER_USER_CENTER = 57345;
    /**
     * Any value other than 57345 returns to the caller; this is the one sent for false.
     */
    private static final int ENTER_RETURN = 57346;

    final MzwLogIn logIn;

    /**
     * true: the user centre opens once the login succeeds
     */
    final boolean toUserCenter;

    /**
     * Defaults to returning to the calling screen after login.
     */
    public MzwLogInCallBack(MzwLogIn logIn) {
        this(logIn, false);
    }

    public MzwLogInCallBack(MzwLogIn logIn, boolean toUserCenter) {
        this.logIn = logIn;
        this.toUserCenter = toUserCenter;
    }

    void onLogIn() {
        Intent intent = new Intent(logIn.context, LoginActivity.class);
        // The key "enter_way" and these two values must match what LoginActivity reads.
        intent.putExtra("enter_way", toUserCenter ? ENTER_USER_CENTER : ENTER_RETURN);
        logIn.context.startActivity(intent);
    }
}
