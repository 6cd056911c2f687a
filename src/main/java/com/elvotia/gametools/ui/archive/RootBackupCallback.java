/*
 * Watches a root-mode save backup and reports to BackupDialog. Progress goes to the dialog's
 * handler as a whole percentage, a file error goes through sendErrorMessage, and completion either
 * stores the finished save file with its size and starts the upload, or reports failure when the
 * result is not a SaveFile.
 */
package com.elvotia.gametools.ui.archive;

import android.os.Message;

import com.renveno.game.archive.info.ArchiveFile;
import com.renveno.game.archive.listener.ArchiveObserver;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.FileUtils;
import com.elvotia.gametools.utils.LogUtils;

import java.io.File;

class RootBackupCallback implements ArchiveObserver {

    final BackupDialog dialog;

    RootBackupCallback(BackupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(long current, long total) {
        // 转化为百分比进度
        if (current > 0 && total > 0) {
            // A whole-number percentage from float division, cut down toward zero: current 50 of
            // total 200 gives 0.25 × 100 = 25. A current or total of zero never reaches this line.
            int progress = (int) (current / (total * 1.0f) * 100);
            // Posts only when the percentage changes, so many small byte updates within one
            // percent do not flood the handler.
            if (dialog.getCurrentProgress() != progress) {
                Message.obtain(dialog.handler, 65538, 1, progress).sendToTarget();
            }
        }
    }

    @Override
    public void onFileStart(ArchiveFile file) {
    }

    @Override
    public void onFileError(ArchiveFile file, int code) {
        // 存档备份失败
        LogUtils.logInfo("Root备份存档失败 " + code);
        dialog.sendErrorMessage(code);
    }

    @Override
    public void onFileEnd(ArchiveFile archiveFile) {
        // 存档备份完成
        UmengStatistics.TIMEEVENT.BackupTime.end();
        if (archiveFile instanceof SaveFile) {
            // 成功
            LogUtils.logInfo("Root备份存档完成 " + archiveFile.getAppName());
            SaveFile file = (SaveFile) archiveFile;
            // The size comes from the local path of the dialog's current saveFile, read before
            // setSaveFile replaces it with the finished file.
            file.setSize(FileUtils.getFileSize(new File(dialog.saveFile.getLocalPath())));
            dialog.setSaveFile(file);
            // The upload starts only after the finished file and its size have been set on the
            // dialog.
            dialog.startUpload();
        } else {
            // 失败
            LogUtils.logError("存档备份完成返回对象异常");
            dialog.sendBackupFailed();
        }
    }
}
