// Stand-in for RootTools' log helper, under the name that RootUtils calls (RootTools is not served
// by Maven Central): a(tag, message) = RootTools.log, written to the Android log.
package com.stericson.RootTools;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
