package com.elvotia.gametools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The icon of an installed app.
 */
public class AppIconUtils {

    /**
     * The app's icon; when the app is not installed, the drawable defaultResId, or null for -1.
     */
    public static Drawable getAppIcon(Context context, String packageName, int defaultResId) {
        try {
            // Only NameNotFoundException is caught.
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Only -1 maps to null. Any other id must name an existing drawable, or
            // Resources.NotFoundException is thrown.
            return defaultResId == -1 ? null : context.getResources().getDrawable(defaultResId);
        }
    }
}
