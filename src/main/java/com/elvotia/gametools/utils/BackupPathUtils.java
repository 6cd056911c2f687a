package com.elvotia.gametools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldara.lib.savefile.domain.SaveFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Helpers around backups: the network state before an upload, the archive request for a game's
 * archive service, copying an archive file.
 */
public class BackupPathUtils {

    /**
     * -1 without a connected network, else the ConnectivityManager.TYPE_* of the active one.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // info is null when there is no active network. A network that is still connecting counts
        // as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Example: Wi-Fi gives ConnectivityManager.TYPE_WIFI, which is 1, and mobile data gives
        // TYPE_MOBILE, which is 0.
        return info.getType();
    }

    /**
     * True when the game offers its archive service (action.<package>.mzwservice), so its data
     * is reachable without root.
     */
    public static boolean isAccessible(Context context, String packageName) {
        // Example: package com.a.b gives the action "action.com.a.b.mzwservice".
        Intent intent = new Intent("action." + packageName + ".mzwservice");
        // setPackage limits the match to the game itself, so another app that declares the same
        // action does not count.
        intent.setPackage(packageName);
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    /**
     * The request to extract the current data of a game version into a new archive.
     */
    public static SaveFile getBackupPath(String packageName, int versionCode) {
        // Only the package and version are set; all other fields keep their defaults.
        SaveFile saveFile = new SaveFile();
        saveFile.setPackageName(packageName);
        saveFile.setVersionCode(versionCode);
        return saveFile;
    }

    /**
     * The request for a game version's archive stored at localPath.
     */
    public static SaveFile buildBackupPath(String packageName, int versionCode, String localPath) {
        // Same as getBackupPath, plus the path where the archive lies.
        SaveFile saveFile = getBackupPath(packageName, versionCode);
        saveFile.setLocalPath(localPath);
        return saveFile;
    }

    public static void copyFile(File source, File target) throws IOException {
        // REPLACE_EXISTING overwrites the target. A missing source or a missing target directory
        // throws IOException.
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
