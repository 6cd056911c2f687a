/*
 * Runs BackupDialog's messages for state changes, progress, upload start and errors on the
 * handler's thread. An upload request starts ArchiveService with the dialog's record and then
 * moves to state 2 with result 0. An error moves to state 2 with its code. Either way, the screen
 * ends in handleResult.
 */
package com.elvotia.gametools.ui.archive;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvotia.gametools.R;
import com.elvotia.gametools.upload.ArchiveService;

class BackupHandler extends Handler {

    final BackupDialog dialog;

    BackupHandler(BackupDialog activity) {
        super();
        this.dialog = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (65537 == msg.what) {// 更新状态
            dialog.updateState(msg.arg1);
            dialog.handleResult(msg.arg1, msg);
        } else if (65538 == msg.what) {// 更新进度条
            // Progress applies only when both the dialog and the message are in state 1, so
            // progress that arrives after a result is dropped.
            if (dialog.getState() == msg.arg1 && 1 == msg.arg1) {
                dialog.setCurrentProgress(msg.arg2);
                dialog.backupProgressbar.setProgress(msg.arg2);
                dialog.backupProgress.setText(dialog.getString(R.string.store_resolve_save, msg.arg2));
            }
        } else if (65539 == msg.what) {// 上传
            Intent service = new Intent(dialog.getContext(), ArchiveService.class);
            service.putExtra("upload_type", 40961);
            service.putExtra("upload_data", dialog.getSaveFile());
            dialog.startService(service);
            dialog.sendState(2);
        } else if (65540 == msg.what) {
            dialog.sendStateMessage(2, msg.arg1);
        }

    }

}
