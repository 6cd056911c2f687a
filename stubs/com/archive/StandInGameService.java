// Stand-in for a game's archive service (the game side, not this app): extract zips the game's
// data folder into an archive file, restore unzips an archive back into it. Its icon is the plain
// stubs/game-icon.png. The launcher and the tests register it as the binder for
// action.<package>.mzwservice.
package com.archive;

import com.jaldara.lib.savefile.domain.SaveFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class StandInGameService extends ArchiveServiceStub {
    private final File dataDir;
    private final File outDir;

    public StandInGameService(File dataDir, File outDir) {
        this.dataDir = dataDir;
        this.outDir = outDir;
    }

    @Override
    public void extractArchive(SaveFile saveFile, ExtractCallback callback) {
        callback.onStart();
        File out = new File(outDir, saveFile.getPackageName() + "_" + System.currentTimeMillis() + ".gsv");
        try {
            outDir.mkdirs();
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out));
            try {
                for (File f : FileUtils.listFiles(dataDir, null, true)) {
                    zos.putNextEntry(new ZipEntry(dataDir.toURI().relativize(f.toURI()).getPath()));
                    FileUtils.copyFile(f, zos);
                }
            } finally {
                zos.close();
            }
        } catch (IOException e) {
            callback.onError(3);
            return;
        }
        callback.onProgress(out.length(), out.length());
        // the game's icon goes with the archive, as the app uploads it beside the file
        File icon = new File(outDir, saveFile.getPackageName() + ".icon");
        try {
            FileUtils.copyFile(new File("stubs/game-icon.png"), icon);
        } catch (IOException e) {
            callback.onError(3);
            return;
        }
        SaveFile result = new SaveFile();
        result.setIconCachePath(icon.getPath());
        result.setPackageName(saveFile.getPackageName());
        result.setVersionCode(saveFile.getVersionCode());
        result.setLocalPath(out.getPath());
        result.setSize(out.length());
        result.setDateTimeMillis(System.currentTimeMillis());
        // the app takes onFinish for an extraction that ended without a result
        // (ui/archive/BackupCallback), so a finished one ends on onComplete alone
        callback.onComplete(result);
    }

    @Override
    public void restoreArchive(SaveFile saveFile, RestoreCallback callback) {
        callback.onStart();
        File in = new File(saveFile.getLocalPath());
        try {
            ZipInputStream zis = new ZipInputStream(new FileInputStream(in));
            try {
                for (ZipEntry e; (e = zis.getNextEntry()) != null; ) {
                    File target = new File(dataDir, e.getName());
                    if (!target.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(target);
                    IOUtils.copy(zis, fos);
                    fos.close();
                }
            } finally {
                zis.close();
            }
        } catch (IOException e) {
            callback.onError(3);
            return;
        }
        callback.onProgress(in.length(), in.length());
        callback.onComplete(saveFile);
    }
}
