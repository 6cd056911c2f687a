/*
 * Relays restore progress and results to the dialog as messages: 1 with a percent for progress, 2
 * for success, which offers to open the game, and 3 for failure, which offers a retry and reports
 * the error code.
 */
package com.elvotia.gametools.view;

import android.os.Message;

import com.renveno.game.archive.info.ArchiveFile;
import com.renveno.game.archive.listener.ArchiveListener;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.LogUtils;

class RestoreCallback implements ArchiveListener {
    final ArchiveProgressDialog dialog;

    RestoreCallback(ArchiveProgressDialog progressDialog) {
        dialog = progressDialog;
    }

    /**
     * Nothing is shown at start; the first onProgress switches the dialog to its progress panel.
     */
    @Override
    public void onFileStart(ArchiveFile archiveFile) {
    }

    @Override
    public void onProgress(long amount, long total) {
        Message message = new Message();
        // This is the same percent formula as the backup callback, e.g. amount 3 of total 4 gives
        // 75.
        message.arg1 = (int) (((float) amount / total) * 100f);
        message.what = 1;
        dialog.handler.sendMessage(message);
    }

    @Override
    public void onFileEnd(final ArchiveFile archiveFile) {
        LogUtils.log("$Root恢复存档成功: " + archiveFile.getPackageName());
        dialog.handler.sendEmptyMessage(2);
    }

    @Override
    public void onFileError(ArchiveFile archiveFile, int errorCode) {
        LogUtils.log("$Root恢复存档失败: " + archiveFile.getAppName());
        Message message = new Message();
        message.arg1 = errorCode;
        LogUtils.log(">>>>>>>>>>>>>>>>errorCode : " + errorCode);
        message.what = 3;
        dialog.handler.sendMessage(message);
        UmengStatistics.reportErrorCode(dialog.context, errorCode, dialog.saveFile);

    }
}
