package com.elvotia.gametools.utils;

import android.content.pm.PackageManager;

import com.elvotia.gametools.GlobalApplication;

/**
 * The label of an installed app.
 */
public class AppNameUtils {

    /**
     * The app's label, or the package name when the app is not installed.
     */
    public static String getAppName(String packageName) {
        PackageManager pm = GlobalApplication.appContext.getPackageManager();
        try {
            // Flags 0 are enough because only the basic ApplicationInfo is needed to read the
            // label.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to the package name keeps the result non-null whenever the input is
            // non-null.
            return packageName;
        }
    }
}
