/*
 * Turns backup progress and results from the archive engine into dialog messages, then chains
 * straight into a restore. On success it records the backup in the database and picks the restore
 * source by the save file's archive way: 1 or 2 restores the dialog's own save file, and any other
 * value restores a stored backup matched by id and cid. An error with code 61447 takes the same
 * restore route but ends in message 9; other errors end in message 3.
 */
package com.elvotia.gametools.view;

import android.os.Message;

import com.renveno.game.archive.info.ArchiveFile;
import com.renveno.game.archive.listener.ArchiveObserver;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.BackupPathUtils;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.worker.RestoreTask;

import java.sql.SQLException;

class BackupCallback implements ArchiveObserver {
    final ArchiveProgressDialog dialog;

    BackupCallback(ArchiveProgressDialog progressDialog)
    {
        dialog = progressDialog;
    }

    @Override
    public void onFileStart(ArchiveFile archiveFile)
    {
        // Message 5 only sets the title when the file starts.
        dialog.handler.sendEmptyMessage(5);
    }

    @Override
    public void onProgress(long cur, long total)
    {
        Message message = new Message();
        // Float division gives a percent, e.g. cur 512 of total 2048 gives 25; a total of 0 yields
        // NaN or infinity, cast to 0 or Integer.MAX_VALUE.
        message.arg1 = (int)(((float) cur / total) * 100f);
        message.what = 4;
        dialog.handler.sendMessage(message);
    }

    @Override
    public void onFileEnd(ArchiveFile archiveFile)
    {
        // The engine must pass a SaveFile here, or the cast throws ClassCastException.
        SaveFile savefile = (SaveFile)archiveFile;
        LogUtils.log("$Root备份存档成功: " + archiveFile.getAppName());
        try {
             String packageName = savefile.getPackageName();
             BackupBean backupbean = new BackupBean();
             backupbean.setAppName(savefile.getAppName());
             backupbean.setPackageName(packageName);
             backupbean.setVersionCode(savefile.getVersionCode());
             backupbean.setVersionName(savefile.getVersionName());
             backupbean.setLocalPath(savefile.getLocalPath());
             backupbean.setType(1);
             // The row is written before any restore starts, so it stays even when no stored
             // backup is found below.
             DatabaseManager.getHelper().getBackupDao().create(backupbean);
             if (1 != savefile.getArchiveWay() && 2 != savefile.getArchiveWay()) {
                 int saveId = savefile.getId();
                 int saveCid = savefile.getCid();
                 boolean existsBackup = DatabaseManager.existMzwBackupBean(saveId, saveCid);
                 if (existsBackup) {
                     BackupBean bean = DatabaseManager.getMzwBackupBean(saveId, saveCid);
                     // The restore runs on its own thread and reports through restoreCallback as
                     // messages 1, 2 or 3; message 6 is queued just after the thread starts, so
                     // its order against the first progress message is not fixed.
                     RestoreTask task = new RestoreTask(bean, dialog.restoreCallback);
                     (new Thread(task)).start();
                     dialog.handler.sendEmptyMessage(6);
                 } else {
                     LogUtils.log("no savefile");
                     // With no stored backup for this id and cid, the dialog shows the failure
                     // prompt with its retry tag.
                     dialog.handler.sendEmptyMessage(3);
                 }
             } else {
                 LogUtils.log("进入我的存档或其他存档恢复..." + dialog.getSaveFile().getLocalPath());
                 BackupBean backupBean = DatabaseManager.saveFile2BackupBean(dialog.getSaveFile());
                 RestoreTask task = new RestoreTask(backupBean, dialog.restoreCallback);
                 (new Thread(task)).start();
                 UmengStatistics.reportGameRecovery(savefile, backupBean);
                 dialog.handler.sendEmptyMessage(6);
             }
         } catch (SQLException sqlexception) {
             sqlexception.printStackTrace();
         }
     }

    @Override
    public void onFileError(ArchiveFile archiveFile, int errorCode)
    {
         SaveFile savefile = (SaveFile)archiveFile;
         LogUtils.log("$Root备份存档失败: " + archiveFile.getAppName());
         // Code 61447 still leads to a restore; every other code shows the failure prompt and is
         // reported with the save file.
         if (61447 != errorCode) {
             Message message = new Message();
             message.arg1 = errorCode;
             LogUtils.log(">>>>>>>>>>>>>>>>errorCode : " + errorCode);
             message.what = 3;
             dialog.handler.sendMessage(message);
             UmengStatistics.reportErrorCode(dialog.context, errorCode, savefile);
         } else if (1 != savefile.getArchiveWay() && 2 != savefile.getArchiveWay()) {
             int id = savefile.getId();
             int cid = savefile.getCid();
             boolean existsBackup = DatabaseManager.existMzwBackupBean(id, cid);
             if (existsBackup) {
                 BackupBean bean = DatabaseManager.getMzwBackupBean(id, cid);
                 RestoreTask task = new RestoreTask(bean, dialog.restoreCallback);
                 (new Thread(task)).start();
                 dialog.handler.sendEmptyMessage(9);
             } else {
                 LogUtils.log("no savefile");
                 dialog.handler.sendEmptyMessage(3);
             }
         } else {
             LogUtils.log("进入我的存档或其他存档恢复..." + dialog.getSaveFile().getLocalPath());
             BackupBean backupBean = DatabaseManager.saveFile2BackupBean(dialog.getSaveFile());
             RestoreTask task = new RestoreTask(backupBean, dialog.restoreCallback);
             (new Thread(task)).start();
             UmengStatistics.reportGameRecovery(dialog.getSaveFile(), backupBean);
             // Message 9 shows a toast and retitles the dialog instead of the view change that
             // message 6 triggers.
             dialog.handler.sendEmptyMessage(9);
         }

    }
}
