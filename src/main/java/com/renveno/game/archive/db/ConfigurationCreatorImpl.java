/*
 * Builds a Configuration for an installed game from the archive file data, the device and the
 * package manager. createConfig calls one builder per attribute and joins their results. Device
 * facts and the gsv version live in static objects that are filled once when the class loads and
 * are shared by every configuration. The file attribute carries the game's launcher icon as Base64
 * PNG bytes, read first from the APK through hidden framework classes and otherwise from the
 * package manager.
 */
package com.renveno.game.archive.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.renveno.game.archive.attrs.Author;
import com.renveno.game.archive.attrs.EnvAttribute;
import com.renveno.game.archive.attrs.FileAttribute;
import com.renveno.game.archive.attrs.GameAttribute;
import com.renveno.game.archive.attrs.GeneralAttribute;
import com.renveno.game.archive.attrs.ProguardAttribute;
import com.renveno.game.archive.util.Base64Coder;
import com.renveno.game.archive.util.PlatformUtils;
import com.renveno.game.archive.util.DateFormatter;
import com.renveno.game.archive.info.ArchiveFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

public class ConfigurationCreatorImpl implements ConfigurationCreator {
    private static final int CONSTANTS_VERSION_GSV = 1;  //归档验证文件版本
    /**
     * createGeneralAttribute returns this one instance for every configuration, so a change to it
     * shows in all of them.
     */
    private static final GeneralAttribute ATTR_GENERAL;
    /**
     * Hidden framework class names, reached only through reflection in getAPKIcon.
     */
    private static final String PATH_AssetManager = "android.content.res.AssetManager";
    private static final String PATH_PackageParser = "android.content.pm.PackageParser";

    static {
        ATTR_GENERAL = new GeneralAttribute();
        ATTR_GENERAL.setGsvVersion(CONSTANTS_VERSION_GSV);
    }

    /**
     * Build values do not change while the process runs, so they are read once here; density is
     * set later, on each createConfig call.
     */
    private final static EnvAttribute ATTR_ENV;
    static {
        ATTR_ENV = new EnvAttribute();
        ATTR_ENV.setBrand(Build.MANUFACTURER); //获得设备品牌
        ATTR_ENV.setModel(Build.MODEL); //获得设备型号
        ATTR_ENV.setSdk(Build.VERSION.SDK_INT);
        ATTR_ENV.setCpu(PlatformUtils.getBoardPlatform());
        ATTR_ENV.setSystemCore(Build.FINGERPRINT);
    }


    /**
     * Any exception from a builder makes the whole result null, so callers must check for null. A
     * missing package does not do this: createGameAttribute catches that error itself, and the
     * configuration is then built with a null game attribute.
     */
    @Override
    public Configuration createConfig(ArchiveFile file, Context context, HashMap<String, String> proguardEntries) {
        Configuration configuration = null;
        try{
            GameAttribute gameAttr = createGameAttribute(file.getPackageName(), context);
            FileAttribute fileAttribute = createFileAttribute(file, context);
            GeneralAttribute generalAttribute = createGeneralAttribute();
            EnvAttribute envAttribute = createEnvAttribute(context);
            Author author = createAuthor(file);
            ProguardAttribute proguardAttribute = createProguardAttribute(proguardEntries);
            configuration = new Configuration();
            configuration.setAuthor(author);
            configuration.setEnvAttribute(envAttribute);
            configuration.setFileAttribute(fileAttribute);
            configuration.setGameAttribute(gameAttr);
            configuration.setGeneralAttribute(generalAttribute);
            configuration.setProguardAttribute(proguardAttribute);
        }catch(Exception e){
            e.printStackTrace();
            configuration = null;
        }

        return configuration;
    }

    /**
     * Throwable is caught, so an unknown package name or any other error gives null instead of
     * stopping createConfig.
     */
    private GameAttribute createGameAttribute(String packageName,Context context) {
        GameAttribute gameAttribute = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            gameAttribute = new GameAttribute();
            // The label is the app name as shown to the user, loaded through the package manager.
            gameAttribute.setName(packageInfo.applicationInfo.loadLabel(pm).toString());
            gameAttribute.setPackageName(packageName);
            gameAttribute.setVersionCode(packageInfo.versionCode);
            gameAttribute.setVersionName(packageInfo.versionName);
        } catch (Throwable e) {
            e.printStackTrace();
            gameAttribute = null;
        }

        return gameAttribute;
    }

    private Author createAuthor(ArchiveFile file) {
        Author author = new Author();
        author.setName(file.getAuthor());
        author.setUid(file.getUid());
        author.setMail(file.getMail());
        return author;
    }

    private FileAttribute createFileAttribute(ArchiveFile file, Context context) {
        // One timestamp feeds both createTime and createDate, so the two always agree.
        long createTime = System.currentTimeMillis();
        String createDate = DateFormatter.format(new Date(createTime));
        FileAttribute fileAttr = new FileAttribute();
        fileAttr.setName(file.getTitle());
        fileAttr.setDescription(file.getDescription());
        fileAttr.setShortDesc(file.getShortDesc());
        fileAttr.setCreateTime(createTime);
        fileAttr.setCreateDate(createDate);
        // The copy path is the app's private data directory built from the package name; for
        // example, com.example.game gives /data/data/com.example.game/.
        fileAttr.setCopyPath("/data/data/" + file.getPackageName() + "/");
        // loadGSVIcon returns null when the icon could not be drawn.
        fileAttr.setIcon(Base64Coder.encode(loadGSVIcon(file.getPackageName(),context)));

        return fileAttr;
    }

    private GeneralAttribute createGeneralAttribute() {
        return ATTR_GENERAL;
    }

    private ProguardAttribute createProguardAttribute(HashMap<String, String> proguardMap) {
        ProguardAttribute att = new ProguardAttribute();
        att.setProguardEntries(proguardMap);
        return att;
    }

    /**
     * Writes the current screen density into the shared static object on each call, so
     * configurations built earlier see the newest value too.
     */
    private EnvAttribute createEnvAttribute(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ATTR_ENV.setDensity(dm.densityDpi);
        return ATTR_ENV;
    }

    /**
     * Returns the icon as PNG bytes, or null after any exception, which is printed and swallowed.
     */
    private byte[] loadGSVIcon(String packageName, Context context) {
        byte[] res = null;
        FileOutputStream fos = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            // The icon is read from the APK first; if that fails or finds no icon, the installed
            // application's icon from the package manager is used.
            Drawable drawable = getAPKIcon(context, packageInfo.applicationInfo.sourceDir);
            if (null == drawable) {
                drawable = packageInfo.applicationInfo.loadIcon(pm);
            }

            // The bitmap is sized to the drawable and keeps alpha only when the drawable is not
            // opaque; otherwise it uses RGB_565. A drawable without an intrinsic size reports -1,
            // which createBitmap rejects, so that case ends in the catch with a null result.
            Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bm);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // setBounds must come before draw; otherwise the drawable paints into an empty
            // rectangle.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            //TODO 图片压缩？
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            res = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Opens the APK file directly through the hidden PackageParser and AssetManager classes and
     * returns its icon drawable. It returns null if the icon id is 0 or any reflective step fails,
     * for instance when the hidden signatures differ on the running platform level.
     */
    private Drawable getAPKIcon(Context context, String apkPath) {
        Drawable requiredDrawable = null;
        try {
            Class<?> packageParserClass = Class.forName(PATH_PackageParser);
            Object packParser = packageParserClass.getConstructor(String.class).newInstance(apkPath);

            Log.d("ANDROID_LAB", "pkgParser:" + packParser.toString());

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            Method pkgParser_Method = packageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);

            Object pkgParserPkg = pkgParser_Method.invoke(packParser, new File(apkPath), apkPath, metrics, 0);

            // The parsed package's applicationInfo field gives the icon's resource id inside the
            // APK.
            ApplicationInfo applicationInfo = (ApplicationInfo) pkgParserPkg.getClass().getDeclaredField("applicationInfo").get(pkgParserPkg);

            Class<?> assetManagerClass = Class.forName(PATH_AssetManager);

            // A new AssetManager pointed at the APK path lets its resources be read directly from
            // the file.
            Object assetMagr = assetManagerClass.getConstructor((Class[]) null).newInstance((Object[]) null);
            Method assetMag_addAssetPathMethod = assetManagerClass.getDeclaredMethod("addAssetPath", String.class);
            assetMag_addAssetPathMethod.invoke(assetMagr, apkPath);

            Resources res = context.getResources();

            // A Resources object over that AssetManager, built with this app's display metrics and
            // configuration, resolves the icon for the current device.
            Resources resLoad = Resources.class.getConstructor(assetMagr.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass()).newInstance(assetMagr, res.getDisplayMetrics(), res.getConfiguration());
            if (applicationInfo.icon != 0) {
                requiredDrawable = resLoad.getDrawable(applicationInfo.icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requiredDrawable;
    }
}
