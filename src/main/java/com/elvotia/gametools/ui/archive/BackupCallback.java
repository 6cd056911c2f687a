/*
 * Receives events from the non-root extraction client and reports them to BackupDialog by posting
 * messages to its handler. Progress becomes a percentage message. On completion, the extracted
 * temporary file is copied into a folder for that package and version, the dialog's record is
 * filled from the result, and the dialog is asked to upload. Finish and error events post a
 * failure code. On every one of these paths, the client is first asked to unbind.
 */
package com.elvotia.gametools.ui.archive;

import android.os.Message;

import com.jaldara.archive.ExtractListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.BackupPathUtils;
import com.elvotia.gametools.utils.ErrorCodes;
import com.elvotia.gametools.utils.LogUtils;

import java.io.File;

class BackupCallback implements ExtractListener {

    final BackupDialog dialog;

    BackupCallback(BackupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long finished, long total) {
        if (finished > 0 && total > 0) {
            // The percentage is truncated to an int: 3 of 7 gives 42.857, which becomes 42. A
            // message is posted only when the value differs from the one shown, so repeated
            // percentages cost no UI work.
            int progress = (int) ((float) finished / (float) total * 100);
            if (dialog.getCurrentProgress() != progress) {
                Message.obtain(dialog.handler, 65538, 1, progress)
                        .sendToTarget();
            }
        }

    }

    @Override
    public void onComplete(SaveFile file) {
        UmengStatistics.TIMEEVENT.BackupTime.end();
        LogUtils.log("非Root备份完成: " + file.getAppName());
        dialog.extractClient.requestUnbind();

        // Nothing is copied unless the result has a local file; otherwise the dialog ends with
        // code 61447.
        if (!dialog.backupStorage.hasLocalFile(file)) {
            dialog.sendErrorMessage(61447);
            return;
        }

        File tmpFile = new File(file.getLocalPath());// 临时文件
        // The folder is named package + "$" + version code, so version 12 of a package lands in
        // "<package>$12" under the helper's local dir.
        File targetFileDir = new File(dialog.backupStorage.getLocalDir(), file.getPackageName() + "$"
                + file.getVersionCode());
        if (!targetFileDir.isDirectory()) {
            targetFileDir.mkdirs();
        }
        File targetFile;
        try {
            targetFile = new File(targetFileDir, tmpFile.getName());
            BackupPathUtils.copyFile(tmpFile, targetFile);
            tmpFile.delete();

            dialog.getSaveFile().setLocalPath(targetFile.getPath());
            dialog.getSaveFile().setMd5(file.getMd5());
            dialog.getSaveFile().setDate(file.getDate());
            dialog.getSaveFile().setIconCachePath(file.getIconCachePath());
            dialog.getSaveFile().setModel(file.getModel());
            dialog.getSaveFile().setDateTimeMillis(file.getDateTimeMillis());
            // The size is read from the copy, because the temporary file was deleted just above.
            dialog.getSaveFile().setSize(targetFile.length());
            dialog.startUpload();
        } catch (Exception e) {
            LogUtils.log("复制存档文件异常!", e);
            dialog.sendBackupFailed();
            return;
        }

    }

    @Override
    public void onFinish() {

        UmengStatistics.TIMEEVENT.BackupTime.cancel();
        dialog.extractClient.requestUnbind();
        dialog.sendBackupFailed();
    }

    @Override
    public void onError(int code) {
        LogUtils.log("非Root备份失败: " + code);
        dialog.extractClient.requestUnbind();
        dialog.sendErrorMessage(ErrorCodes.resolve(code, 61448));
    }

}
