/*
 * Restores one backup record: run copies the record's package, app name, version, local path and
 * size into a new ArchiveFile and passes it to a new ArchiveLoader. The loader works in
 * BackupPathManager's temp dir and reports to the given listener, and run itself returns nothing
 * and catches nothing.
 */
package com.elvotia.gametools.worker;

import com.renveno.game.archive.core.ArchiveLoader;
import com.renveno.game.archive.info.ArchiveFile;
import com.renveno.game.archive.listener.ArchiveListener;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.backup.BackupPathManager;
import com.elvotia.gametools.db.BackupBean;

/**
 * Root恢复任务: 在新线程中用ArchiveLoader把备份记录指向的存档写回游戏.
 */
public class RestoreTask implements Runnable {

    private BackupBean backupBean;

    /**
     * Receives the loader's reports; the task does no reporting of its own.
     */
    private ArchiveListener listener;

    public RestoreTask(BackupBean backupBean, ArchiveListener listener) {
        this.backupBean = backupBean;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only the fields needed to find and restore the archive are set; title, author and the
        // rest stay empty.
        ArchiveFile file = new ArchiveFile();
        file.setPackageName(backupBean.getPackageName());
        file.setAppName(backupBean.getAppName());
        file.setVersionName(backupBean.getVersionName());
        file.setVersionCode(backupBean.getVersionCode());
        file.setLocalPath(backupBean.getLocalPath());
        file.setSize(backupBean.getSize());

        // The application context is used so the loader does not depend on any screen's lifetime.
        ArchiveLoader loader = new ArchiveLoader(GlobalApplication.appContext);
        // The cache dir is set before restore so the loader's working files go to the backup temp
        // dir.
        loader.setCacheDir(BackupPathManager.getInstance().getTempDir());
        loader.setListener(listener);
        loader.restore(file);
    }
}
