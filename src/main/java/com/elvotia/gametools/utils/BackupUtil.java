package com.elvotia.gametools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.elvotia.gametools.archive.ServiceRestoreExecutor;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.http.mzw.GameDetailsItem;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.mzw.download.SaveDownloadPathCreator;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.view.ArchiveProgressDialog;
import com.elvotia.gametools.view.RootPermissionDialog;
import com.elvotia.gametools.view.SaveFileCallback;
import com.jaldara.archive.ExtractArchiveClient;
import com.jaldara.archive.ExtractListener;

import java.sql.SQLException;

/**
 * Restoring an archive into its game, and turning game details into a download item.
 */
public class BackupUtil {

    /**
     * The download of a game: the first download path, saved where SaveDownloadPathCreator puts
     * it, keyed by the package name.
     */
    public static GameItem toGameItem(GameDetailsItem details) {
        // All fields are copied from details before the save path is computed, because the path
        // creator is given the item itself.
        GameItem item = new GameItem();
        item.setTitle(details.getTitle());
        item.setIconUrl(details.getIconPath());
        item.setPackagename(details.getPackageName());
        item.setFiletype(details.getFileType());
        item.setContentLength(details.getSize());
        // An empty list of download paths throws here. Only the first path is used, as both the
        // download path and the URL.
        String url = details.getDownloadPaths().get(0).getUrl();
        item.setDownloadPath(url);
        item.setURL(url);
        item.setDownloadKey(details.getPackageName());
        item.setSavePath(SaveDownloadPathCreator.getInstance().getSavePath(item));
        return item;
    }

    /**
     * Restoring needs root unless the game offers its archive service. Such a game, or any game
     * once root was granted ("grant_root", stored by RootPermissionDialog), goes to the callback
     * at once; otherwise the dialog asks first and calls it.
     */
    public static void checkAndRestore(Activity activity, SaveFileCallback callback, SaveFile saveFile) {
        // The stored grant is checked before the service probe, so a game is not probed once root
        // has been granted.
        if (PreferenceUtils.getBoolean("grant_root", false)
                || BackupPathUtils.isAccessible(activity, saveFile.getPackageName())) {
            callback.onSaveFile(saveFile);
            return;
        }
        RootPermissionDialog dialog = new RootPermissionDialog(activity);
        dialog.setCallback(callback);
        dialog.setSaveFile(saveFile);
        dialog.showRootRequired();
        dialog.show();
    }

    /**
     * 恢复存档: offers the download when the game is not installed and warns when the archive was
     * made by another version of the game; otherwise DeviceUtils.autoBackupRecovery backs up the
     * game's own data first if there is no local backup, then restores.
     */
    public static void restore(SaveFile saveFile, Context context) {
        // One dialog serves every branch. Each branch only sets what it shows, and the dialog is
        // shown once at the end.
        ArchiveProgressDialog dialog = new ArchiveProgressDialog(context, saveFile);
        String packageName = saveFile.getPackageName();
        if (!DeviceUtils.isAppInstalled(packageName, context)) {
            dialog.showDownloadPrompt();
        } else if (saveFile.getVersionCode() != getVersionCode(packageName, context)) {
            dialog.showVersionWarning();
        } else {
            DeviceUtils.autoBackupRecovery(saveFile, dialog);
        }
        dialog.show();
    }

    /**
     * 非Root恢复, for DeviceUtils.autoBackupRecovery: while the game has no local original, its
     * service first extracts its current data, recorded as the original as view.BackupCallback
     * records a root backup, and the dialog tells the game's screen (message 6); then
     * ServiceRestoreExecutor restores the archive: the save file's own, else the downloaded one that the
     * root way restores. Progress, a failed extraction and the result show in the dialog.
     */
    static void restoreThroughService(SaveFile saveFile, final ArchiveProgressDialog dialog) {
        final String packageName = saveFile.getPackageName();
        // The save file's own path wins. The downloaded record's path is used only when that path
        // is null or empty, and when both are missing the empty value is passed on.
        String path = saveFile.getLocalPath();
        BackupBean downloaded = DatabaseManager.getMzwBackupBean(saveFile.getId(), saveFile.getCid());
        if (TextUtils.isEmpty(path) && downloaded != null) {
            path = downloaded.getLocalPath();
        }
        Context context = dialog.getContext();
        final ServiceRestoreExecutor executor = new ServiceRestoreExecutor(context,
                BackupPathUtils.buildBackupPath(packageName, saveFile.getVersionCode(), path), dialog);
        // When a local backup is already recorded, the current data is not extracted again and the
        // restore starts at once.
        if (DatabaseManager.existLocalBackupBean(packageName)) {
            executor.start();
            return;
        }
        // Created on the calling thread, which must have a Looper. The listener posts the restore
        // start and the error report back to that thread.
        final Handler handler = new Handler();
        final ExtractArchiveClient client = new ExtractArchiveClient(context,
                BackupPathUtils.getBackupPath(packageName, saveFile.getVersionCode()));
        client.setListener(new ExtractListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long current, long total) {
                dialog.getBackupCallback().onProgress(current, total);
            }

            @Override
            public void onComplete(com.jaldara.lib.savefile.domain.SaveFile file) {
                // Unbinding comes first in both the completion and error paths, so the client is
                // released before the restore or the error report.
                client.requestUnbind();
                BackupBean original = new BackupBean();
                original.setPackageName(packageName);
                original.setVersionCode(file.getVersionCode());
                original.setLocalPath(file.getLocalPath());
                original.setType(1);
                // A failed insert is only logged. The restore still starts, but the dialog does
                // not report the original as recorded.
                try {
                    DatabaseManager.getHelper().getBackupDao().create(original);
                    dialog.showOriginalRecorded();
                } catch (SQLException e) {
                    LogUtils.log("记录原始存档异常!", e);
                }
                // Posted rather than called, so the restore starts on the thread that created the
                // handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        executor.start();
                    }
                });
            }

            @Override
            public void onError(final int errorCode) {
                client.requestUnbind();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.getRestoreCallback().onFileError(dialog.getSaveFile(), errorCode);
                    }
                });
            }

            @Override
            public void onFinish() {
                // A finish goes through onError, so it also unbinds and reports code 61448 to the
                // restore callback.
                onError(61448);
            }
        });
        client.requestBind();
    }

    /**
     * The installed version code, or -1 when the package is not installed.
     */
    private static int getVersionCode(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
