/*
 * Static helpers for text and screen measurement, launching and installing apps, market intents,
 * root detection, device identity and input checks. A launch resolves the package's launcher
 * activity, starts it, then spawns an AppLaunchWatcher thread to time it. autoBackupRecovery
 * decides between restoring through the game's service, running a root backup when no local record
 * exists, and restoring from a local or downloaded backup record, each on a new thread reporting
 * to the dialog's callbacks.
 */
package com.elvotia.gametools.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.worker.RestoreTask;
import com.elvotia.gametools.task.RootBackupTask;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.view.ArchiveProgressDialog;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * 测量文本的长度
     * 
     * @param textView
     *            被测量长度的文本控件
     * @param text
     *            被测量的文本
     * @return float 文本宽度
     */
    public static float measureTextWidth(TextView textView, String text) {
        // Null or empty text gives 0 without touching the paint, so textView may be unused in that
        // case.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return textView.getPaint().measureText(text);
    }

    /**
     * 获取屏幕宽度
     * 
     * @param activity
     *            activity
     * @return int 屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    
    /**
     * 运行程序,并记录程序运行时间
     */
    public static boolean launchApp(Context context, String packagename) {
        // A false return covers null input as well as a package with no launcher activity.
        if ((context == null) || (packagename == null)) {
            return false;
        }

        String launcherActivity = getLauncherActivity(context, packagename);
        if (launcherActivity != null) {
            startComponent(context, new ComponentName(
                    packagename, launcherActivity));
            return true;
        }
        return false;
    }

    public static String getLauncherActivity(Context context,
            String packagename) {
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intent.setPackage(packagename);
        // Only the first resolved activity is used; with several launcher entries the choice
        // follows the order PackageManager returns.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if ((list != null) && (!list.isEmpty())) {
            return list.get(0).activityInfo.name;
        }
        return null;
    }
    
    public static void installApk(Context context, File apk){
       Uri uri = Uri.fromFile(apk);

       Intent intent = new Intent(Intent.ACTION_VIEW);
       // NEW_TASK lets this start from a non-Activity context such as the application context.
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       intent.setDataAndType(uri, "application/vnd.android.package-archive");
       context.startActivity(intent);
    }

    public static void startComponent(Context context, ComponentName component) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        LogUtils.debug("startApplication : " + component.getPackageName());

        // Each launch gets its own watcher thread, which may poll for up to 60 s.
        new Thread(new AppLaunchWatcher(context, component.getPackageName()))
                .start();
    }
    
    /**
     * 自动安装并恢复游戏存档: through the game's archive service when it offers one
     * (BackupUtil.restoreThroughService), else with root.
     */
    public static void autoBackupRecovery(SaveFile game, ArchiveProgressDialog dialog) {
        String packageName = game.getPackageName();
        LogUtils.debug("======================= => autoBackupRecovery");
        // The service path wins whenever the path is accessible; the early return keeps the root
        // backup and restore paths from also running.
        if (BackupPathUtils.isAccessible(dialog.getContext(), packageName)) {
            BackupUtil.restoreThroughService(game, dialog);
            return;
        }

        // 检查是否有本地备份记录，如果没有，就进行备份。如果有就进行恢复（这里是指自动安装存档到本地）
        if (!DatabaseManager.existLocalBackupBean(packageName)) {
            // 游戏备份
            SaveFile sf = new SaveFile();
            // Only these fields are copied into a fresh SaveFile for the backup task, so other
            // fields of game are not carried over.
            sf.setId(game.getId());
            sf.setPackageName(game.getPackageName());
            sf.setVersionCode(game.getVersionCode());
            sf.setVersionName(game.getVersionName());
            sf.setArchiveWay(game.getArchiveWay());
            sf.setShare(game.isShare());
            sf.setCid(game.getCid());

            // Backup runs off the caller's thread; progress and completion go through the dialog's
            // backup callback.
            new Thread(new RootBackupTask(sf, dialog.getBackupCallback())).start();

            // 友盟统计
            UmengStatistics.reportGameBackup(game);
            
        } else {
            // Archive ways 1 and 2 build the restore record from game itself; any other value
            // needs a downloaded record looked up by game id and cid.
            if (1 == game.getArchiveWay()
                    || 2 == game.getArchiveWay()) {
                LogUtils.debug("进入我的存档恢复...");

                BackupBean bb = DatabaseManager.saveFile2BackupBean(game);
                Thread thread = new Thread(new RestoreTask(bb, dialog.getRestoreCallback()));// 在进行恢复时，会使用dialog提示
                thread.start();

                // 友盟统计
                UmengStatistics.reportGameRecovery(game, bb);

            } else {
                int gid = game.getId();
                int cid = game.getCid();
                // With no matching record nothing is restored and no statistics are reported.
                if (!DatabaseManager.existMzwBackupBean(gid, cid)) {
                    return;
                }

                BackupBean bb = DatabaseManager.getMzwBackupBean(gid, cid);
                Thread thread = new Thread(new RestoreTask(bb, dialog.getRestoreCallback()));// 在进行恢复时，会使用dialog提示
                thread.start();

                // 友盟统计
                UmengStatistics.reportGameRecovery(game, bb);
            }

        }
    }
    
    
    public static boolean isAppInstalled(String packageName, Context context) {
        return getApplicationInfo(packageName, context) != null;
    }
    
    public static ApplicationInfo getApplicationInfo(String name, Context context) {
        // Null or empty names return null without querying PackageManager, so isAppInstalled is
        // false for them.
        if ((name == null) || ("".equals(name))) {
            return null;
        }
        try {
            // An unknown package throws NameNotFoundException, which is caught so the method falls
            // through to null.
            return context.getPackageManager().getApplicationInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
    
    /**
     *  打开市场应用详情页
     */
    public static void openMarketDetail(String pname, Context context){
        try {
        // The package name is appended as is; any failure to start the activity is printed and
        // swallowed, so callers get no signal.
        Uri uri = Uri.parse("market://details?id=" + pname);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * 打开market进行搜索
     */
    public static void openMarketSearch(String keywords, Context context){
        try {
        // Keywords are appended as is; like openMarketDetail, a failed start is only printed.
        Uri uri = Uri.parse("market://search?q=" + keywords);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 95 dp at density 1.5
        // gives 142.5 + 0.5 = 143 px.
        return (int) (dp * scale + 0.5f);
    }
    
    /**
     * 构建列表LayoutParams，检测字符长度是否一行显示完整，默认高度设置
     */
    public static AbsListView.LayoutParams buildLayoutParams(Activity act, TextView txt, String text){
        AbsListView.LayoutParams param = null;
        if (TextUtils.isEmpty(text)) {
            // Empty text gives a zero-height row, which hides the item.
            param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        } else {
            int h;
            int nWidth = DeviceUtils.getScreenWidth(act);
            // Text counts as one line only if its width is below the full screen width and it has
            // no newline; otherwise the 115 dp two-line height is used.
            if ((((int) DeviceUtils.measureTextWidth(txt, text)) < nWidth) && !text.contains("\n")) {
                h = dpToPx(act, 95); 
            } else {
                // 分两行显示
                h = dpToPx(act, 115);
            }

            param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
        }
        return param;
    }
    
    /** 判断常见系统目录中是否存在指定的可执行文件 */
    public static boolean hasRootBinary(String name) {
        boolean found = false;
        // File(parent, name) joins correctly with or without a trailing slash, so the mixed forms
        // here all resolve.
        String root[] = { "/sbin/", "/vendor/bin", "/system/sbin", "/system/bin/", "/system/xbin/" };
        for (String path : root) {
            File file = new File(path, name);
            if (file.isFile()) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static boolean isDeviceRooted() {
        // Root is assumed when an su file exists in one of those directories; it is never
        // executed.
        return hasRootBinary("su");
    }
    
    public static String getDeviceId() {
        //先读取系统生成的deviceID
        TelephonyManager telephonyManager = (TelephonyManager) GlobalApplication.appContext.getSystemService("phone");
        String deviceid = null;
        try {
            // Any exception, such as a missing permission, falls back to the stored UUID.
            deviceid = telephonyManager.getDeviceId();
        } catch (Exception e) {
            deviceid = getOrCreateUuid();
        }
        // Only an empty string triggers the fallback here; a null id is returned unchanged.
        if ("".equals(deviceid)) {
            deviceid = getOrCreateUuid();
        }
        return deviceid;
    }
    
    /**
     * 生成一个UUID并保持到SP中，方便读取
     */
    public static String getOrCreateUuid(){
        // The UUID is created once, then read back from the "uuid" preference on later calls, so
        // it stays stable until app data is cleared.
        String uuid = PreferenceUtils.getString("uuid", "");
        if ("".equals(uuid)){
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.putString("uuid", uuid);
        }
        return uuid;
    }


    /** 校验邮箱格式 */
    public static boolean isValidEmail(String email){
        // Whole-string match with optional surrounding whitespace: a local part of word characters
        // with optional dotted or hyphenated segments, then domain labels joined by '-' or '.',
        // ending in a letters-only suffix, e.g. "a.b@x-y.com" matches.
        String regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /** 必须是6-16位字母、数字或下划线 */
    public static boolean isValidPassword(String password){
        // \w includes underscore, and matches() needs the whole string, so "abc12" (5 chars) fails
        // while "abc_123" passes.
        Pattern pattern = Pattern.compile("(\\w{6,16})");
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

}
