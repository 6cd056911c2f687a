package com.elvotia.gametools.utils;

import android.content.Context;

/**
 * Asks for root: the su prompt shows on the first run, so call it off the UI thread.
 */
public class RootChecker {

    /**
     * True when an su file exists and a command on this app's data folder runs through it.
     */
    public static boolean checkRoot(Context context) {
        // The su file check runs first, so without an su file no command is attempted.
        return DeviceUtils.isDeviceRooted()
                && RootUtils.canRunAsRoot("ls /data/data/" + context.getPackageName());
    }
}
