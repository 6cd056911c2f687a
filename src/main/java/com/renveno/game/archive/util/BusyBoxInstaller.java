/*
 * Installs a helper binary into the app's private data directory and runs it through a root shell
 * to change modes and ownership of whole directory trees. installBusyBox must succeed before
 * chmodRecursive or chownRecursive can work, since both invoke the binary at getBinaryPath;
 * isInstalled only checks that the file exists.
 */
package com.renveno.game.archive.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renveno.game.R;
import com.renveno.game.common.RootShell;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

public class BusyBoxInstaller {
    public static boolean isInstalled(Context context) {
        File binFile = new File(getBinaryPath(context));
        return binFile.exists();
    }

    public static boolean chmodRecursive(Context context, File path, String mode) {
        // the path is single-quoted so the shell takes it as one literal argument
        return RootShell.execSucceeds(getBinaryPath(context) + " chmod -R " + mode + " '" + path.getPath().replace("'", "'\\''") + "'");
    }

    /**
     * Gives path and everything below it to the package's user (links themselves, not their
     * targets), so no other app gains rights on it.
     */
    public static boolean chownRecursive(Context context, File path, String packageName) {
        try {
            // The target package's uid is used as both user and group; an unknown package returns
            // false without running anything.
            int uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
            return RootShell.execSucceeds(getBinaryPath(context) + " chown -R -h " + uid + ":" + uid + " '" + path.getPath().replace("'", "'\\''") + "'");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getBinaryPath(Context context) {
        // Fixed location named after the running app's own package, not the package passed to
        // chownRecursive.
        return "/data/data/" + context.getPackageName() + "/busybox";
    }

    public static boolean installBusyBox(Context context) {
        boolean ret = false;
        ZipInputStream zi = null;
        OutputStream out = null;
        try {
            String binaryPath = getBinaryPath(context);
            // Any earlier copy is deleted as root first, so the new file is written fresh.
            RootShell.execOrError(new String[]{"rm -rf " + binaryPath});
            zi = new ZipInputStream(context.getResources().openRawResource(R.raw.utf));
            out = new FileOutputStream(binaryPath);
            // Only the first entry of the bundled zip resource is copied out.
            zi.getNextEntry();
            byte[] buffer = new byte[1024];
            while (true) {
                int count = zi.read(buffer);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
            }
            out.flush();
            // The result is the chmod outcome; any exception along the way is logged and leaves
            // false.
            ret = RootShell.execSucceeds("chmod 777 " + binaryPath);
        } catch (Throwable e) {
            LogUtils.error("安装BusyBos异常!", e);
        } finally {
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(zi);
        }
        return ret;
    }
}
