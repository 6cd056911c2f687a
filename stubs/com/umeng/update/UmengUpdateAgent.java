// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update, on no registry): an
// update check that always answers "no update" (status 1) to the listener on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    /** Status of a check: 0 has an update, 1 has none, 2 wifi only, 3 timeout. */
    static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    /** The SDK's download listener; the callers pass only null. */
    public static void setDownloadListener(Object listener) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    /** There is never an update to offer, so there is no dialog to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
