// Stand-in for the maker's GPK/APK installer library (com.xiaobai.libs.base.install, on no
// registry): reads and checks a .gpk, a zip holding manifest.xml and application.apk.
package com.xiaobai.libs.base.install;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InstallUtils {
    public static final int GPK_OK = 1000;
    static final int ERROR_NOT_EXIST = 1004;
    static final int ERROR_VERIFY = 1013;

    /**
     * The package's manifest, or null if the file is no .gpk. Its application.apk is unpacked into
     * unzipPath (GpkInfoTask reads it there).
     */
    public static MManifest getManifest(String gpkPath, String unzipPath) throws IOException {
        ZipFile zip = new ZipFile(gpkPath);
        try {
            ZipEntry apk = zip.getEntry("application.apk");
            if (apk != null && unzipPath != null) {
                new File(unzipPath).mkdirs();
                Files.copy(zip.getInputStream(apk), new File(unzipPath, apk.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
            return zip.getEntry("manifest.xml") != null ? new MManifest() : null;
        } finally {
            zip.close();
        }
    }

    /** 1000 when the package can be installed, else the installer's error code. */
    public static int checkGpk(MManifest manifest, File gpk) {
        if (!gpk.isFile()) {
            return ERROR_NOT_EXIST;
        }
        if (manifest == null) {
            return ERROR_VERIFY;
        }
        try {
            ZipFile zip = new ZipFile(gpk);
            try {
                return zip.getEntry("application.apk") != null ? GPK_OK : ERROR_VERIFY;
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return ERROR_VERIFY;
        }
    }
}
