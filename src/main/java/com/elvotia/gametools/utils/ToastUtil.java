/*
 * Shows a short toast through the application context, skipping null or empty messages.
 */
package com.elvotia.gametools.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.elvotia.gametools.GlobalApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(GlobalApplication.appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
