/*
 * Stops an app by package name with am force-stop through the root shell; an empty or null name
 * does nothing, and the shell output is ignored.
 */
package com.renveno.game.archive.util;

import android.text.TextUtils;

import com.renveno.game.common.RootShell;

public class ProcessKiller {
    public static void forceStop(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            RootShell.execOrError(new String[]{"am force-stop " + packageName});
        }
    }
}
