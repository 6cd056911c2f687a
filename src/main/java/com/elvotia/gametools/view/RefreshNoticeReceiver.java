/*
 * Reloads the MyArchive list when a broadcast with the refresh-notice action arrives; intents with
 * other actions are ignored.
 */
package com.elvotia.gametools.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshNoticeReceiver extends BroadcastReceiver {
    final MyArchive archive;

    RefreshNoticeReceiver(MyArchive myarchive)
    {
        super();
        archive = myarchive;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Calling equals on the constant avoids a NullPointerException when the intent has no
        // action.
        if ("com.renveno.refresh.notice.action".equals(intent.getAction())) {
            archive.loadArchives(false);
        }
    }
}
