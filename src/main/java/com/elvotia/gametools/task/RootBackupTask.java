package com.elvotia.gametools.task;

import com.renveno.game.archive.core.BackupManager;
import com.renveno.game.archive.listener.ArchiveObserver;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.backup.BackupPathManager;
import com.elvotia.gametools.http.mzw.SaveFile;

/**
 * Root备份任务: 在新线程中用BackupManager把游戏数据打包成存档.
 * The engine fills the SaveFile in (local path, md5, icon ...) and reports to the observer.
 */
public class RootBackupTask implements Runnable {

    private SaveFile saveFile;

    private ArchiveObserver observer;

    public RootBackupTask(SaveFile saveFile, ArchiveObserver observer) {
        this.saveFile = saveFile;
        this.observer = observer;
    }

    @Override
    public void run() {
        BackupPathManager paths = BackupPathManager.getInstance();
        // Each run makes a new manager, so no settings carry over between backups.
        BackupManager manager = new BackupManager(GlobalApplication.appContext);
        // All directories and the callback must be set before backup() is called. The engine reads
        // them while it works.
        manager.setTempDir(paths.getTempDir());
        // the xbbackup root; the engine adds local/<package>/ itself
        manager.setLocalDir(paths.getBackupDir());
        manager.setIconCacheDir(paths.getIconCacheDir());
        // Set before backup starts so that early progress or error callbacks reach the observer.
        manager.setCallback(observer);
        manager.backup(saveFile);
    }
}
