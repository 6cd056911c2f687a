/*
 * Static helpers for package files. One copies a single zip entry to disk, and one builds an APK's
 * icon through reflection on PackageParser and AssetManager. The last reads an uninstalled APK's
 * package name through PackageManager. Each method works on its own, with no shared state.
 */
package com.elvotia.gametools.mzw.other;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 工具类
 */
public class MzwUtils {

    /**
     * zip文件解析
     *
     * @param path   zip文件路径
     * @param entryName 要提取的目标文件路径
     * @param destDir 提取到的路径
     * @throws IOException
     */
    public static void zipToFile(String path, String destDir, String entryName)
            throws IOException {

        // The three resources are declared outside the try block so the finally block can close
        // whichever of them were opened.
        ZipFile zipFile = null;
        InputStream is = null;
        FileOutputStream os = null;

        try {
            zipFile = new ZipFile(path);

            ZipEntry entry = zipFile.getEntry(entryName);

            is = zipFile.getInputStream(entry);

            // The entry is copied in 2048-byte chunks, so memory use does not grow with the entry
            // size.
            byte[] buff = new byte[2048];

            // The output path is destDir plus the entry's full name. An entry inside a folder
            // therefore recreates that folder under destDir.
            File targetFile = new File(destDir + "//" + entry.getName());

            File outputDir = new File(targetFile.getParentFile().getAbsolutePath());
            if (!outputDir.exists())
                outputDir.mkdirs();

            // FileOutputStream truncates any existing file, so an earlier extraction of the same
            // entry is overwritten.
            os = new FileOutputStream(targetFile);

            int bytesRead;
            while ((bytesRead = is.read(buff)) != -1) {
                os.write(buff, 0, bytesRead);
            }
        } finally {
            // Each close has its own catch, so a failure on one still lets the others close.
            // Errors from opening or reading still reach the caller as IOException.
            if (os != null)
                try {
                    os.close();
                } catch (Throwable tx) {
                    tx.printStackTrace();
                }
            if (is != null)
                try {
                    is.close();
                } catch (Throwable tx) {
                    tx.printStackTrace();
                }
            if (zipFile != null)
                try {
                    zipFile.close();
                } catch (Throwable tx) {
                    tx.printStackTrace();
                }
        }
    }

    /**
     * 获取apk图标
     *
     * @param apkPath
     * @return
     */
    public static Drawable getApkIcon(String apkPath, Context context) {

        try {
            // PackageParser is not public API, so it is reached through reflection. It is built
            // from the path and then asked to parse the file with flags 0.
            Class pkgParserCls = Class.forName("android.content.pm.PackageParser");
            Constructor constructor = pkgParserCls.getConstructor(String.class);
            Object pkgParser = constructor.newInstance(apkPath);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Method methodParsePackage = pkgParserCls.getDeclaredMethod("parsePackage", File.class, String.class,
                    DisplayMetrics.class, int.class);
            Object parsedPackage = methodParsePackage.invoke(pkgParser, new File(apkPath), apkPath, metrics,
                    0);
            // The parsed package's applicationInfo holds the icon resource id, which is only
            // meaningful inside this APK's own resources.
            Field appInfoFld = parsedPackage.getClass().getDeclaredField("applicationInfo");
            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(parsedPackage);

            Class assetMagCls = Class.forName("android.content.res.AssetManager");
            // A new AssetManager pointed at the APK lets the APK's resource ids resolve against
            // its own table instead of this app's.
            Object assetMag = assetMagCls.newInstance();
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
            assetMag_addAssetPathMtd.invoke(assetMag, apkPath);
            Resources res = context.getResources();
            Class resCls = Resources.class;
            // The Resources object is built with this app's display metrics and configuration, so
            // the drawable is chosen for the current screen.
            Constructor resCt = resCls.getConstructor(assetMag.getClass(), res.getDisplayMetrics().getClass(), res
                    .getConfiguration().getClass());
            res = (Resources) resCt.newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());
            if (info != null) {
                // An icon id of 0 means none is declared. That case, a null info, and any
                // reflection failure all return null.
                if (info.icon != 0) {
                    @SuppressWarnings("deprecation")
                    Drawable drawable = res.getDrawable(info.icon);
                    return drawable;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取未安装APK信息
     *
     * @param context
     * @param archiveFilePath
     * @return
     */
    public static String getUninstallAPKInfo(Context context, String archiveFilePath) {
        // Returns only the package name, or null if PackageManager cannot parse the archive.
        String packageName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String appName = (String) pm.getApplicationLabel(appInfo);
            String versionName = info.versionName;
            packageName = appInfo.packageName;
            Drawable icon = pm.getApplicationIcon(appInfo);
        }
        return packageName;
    }

}
