/*
 * Routes taps on the archive progress dialog's buttons: the cancel button closes it, and the
 * confirm button runs the action named by its tag. Tags 100 and 104 start a game-info lookup or a
 * local-backup restore on new threads, 101 and 103 rerun backup recovery, and 102 launches the
 * game.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.loader.GameInfoLoader;
import com.elvotia.gametools.mzw.download.DownloadItem;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.worker.RestoreTask;

class ArchiveDialogClickListener implements View.OnClickListener {
    final ArchiveProgressDialog dialog;

    ArchiveDialogClickListener(ArchiveProgressDialog progressDialog) {
        dialog = progressDialog;
    }

    @Override
    public void onClick(View view) {
        final String packageName = dialog.saveFile.getPackageName();
        switch (view.getId()) {
        // Matches the id the dialog gave its cancel button, so cancelling needs no tag.
        case 2131099741:
            dialog.cancel();
            break;

        case 2131099742:
            // the confirm button's tag holds the action of the current dialog state
            int tag = ((Integer) view.getTag()).intValue();
            // Detaching ignores repeated taps while the action runs, and ArchiveDialogHandler
            // reattaches it on its next message; a null tag would throw on unboxing.
            view.setOnClickListener(null);

            switch (tag) {
            case 100:
                new Thread(new GameInfoLoader(dialog.downloadCallback, new DownloadItem(packageName, null))).start();
                break;
            case 101:
                // Message 10 shows the retry notice first, unlike tag 103, which recovers
                // directly.
                dialog.handler.sendEmptyMessage(10);
                DeviceUtils.autoBackupRecovery(dialog.saveFile, dialog);
                break;
            case 102:
                DeviceUtils.launchApp(dialog.context, packageName);
                dialog.dismiss();
                break;
            case 103:
                DeviceUtils.autoBackupRecovery(dialog.saveFile, dialog);
                break;
            case 104:
                BackupBean backup = DatabaseManager.getLocalBackupBean(packageName);
                RestoreTask task = new RestoreTask(backup, dialog.restoreCallback);
                new Thread(task).start();
                break;
            default:
                break;
            }
            break;

        default:
            break;
        }
    }
}
