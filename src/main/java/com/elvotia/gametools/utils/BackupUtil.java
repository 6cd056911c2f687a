package com.elvotia.gametools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.elvotia.gametools.http.mzw.GameDetailsItem;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.mzw.download.SaveDownloadPathCreator;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.view.ArchiveProgressDialog;
import com.elvotia.gametools.view.RootPermissionDialog;
import com.elvotia.gametools.view.SaveFileCallback;

/**
 * Restoring an archive into its game, and turning game details into a download item.
 */
public class BackupUtil {

    /**
     * The download of a game: the first download path, saved where SaveDownloadPathCreator puts
     * it, keyed by the package name.
     */
    public static GameItem toGameItem(GameDetailsItem details) {
        GameItem item = new GameItem();
        item.setTitle(details.getTitle());
        item.setIconUrl(details.getIconPath());
        item.setPackagename(details.getPackageName());
        item.setFiletype(details.getFileType());
        item.setContentLength(details.getSize());
        String url = details.getDownloadPaths().get(0).getUrl();
        item.setDownloadPath(url);
        item.setURL(url);
        item.setDownloadKey(details.getPackageName());
        item.setSavePath(SaveDownloadPathCreator.getInstance().getSavePath(item));
        return item;
    }

    /**
     * Restoring needs root. Once root was granted ("grant_root", stored by RootPermissionDialog)
     * the callback gets the save file at once; otherwise the dialog asks first and calls it.
     */
    public static void checkAndRestore(Activity activity, SaveFileCallback callback, SaveFile saveFile) {
        if (StatsReporter.getBoolean2("grant_root", false)) {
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
     * made by another version of the game; otherwise backs up the game's own data first if there
     * is no local backup, then restores (DeviceUtils2.autoBackupRecovery).
     */
    public static void restore(SaveFile saveFile, Context context) {
        ArchiveProgressDialog dialog = new ArchiveProgressDialog(context, saveFile);
        String packageName = saveFile.getPackageName();
        if (!DeviceUtils2.isAppInstalled(packageName, context)) {
            dialog.showDownloadPrompt();
        } else if (saveFile.getVersionCode() != getVersionCode(packageName, context)) {
            dialog.showVersionWarning();
        } else {
            DeviceUtils2.autoBackupRecovery(saveFile, dialog);
        }
        dialog.show();
    }

    private static int getVersionCode(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
