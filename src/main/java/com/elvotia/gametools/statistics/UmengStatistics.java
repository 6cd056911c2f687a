/*
 * Sends analytics events to Umeng through MobclickAgent. Each EVENT or TIMEEVENT constant is a
 * singleton whose attribute map persists between calls. For that reason, most helpers clear the
 * map before adding fields and firing. TIMEEVENT constants also hold a start time, so start must
 * come before end. The static nonRoot flag switches two reports to their non-root event ids.
 */
package com.elvotia.gametools.statistics;

import android.app.Activity;
import android.content.Context;

import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.store.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class UmengStatistics {

    /**
     * Created once, when the class is first used, from GlobalApplication.appContext.
     */
    private static DeviceInfo deviceInfo = new DeviceInfo(GlobalApplication.appContext);

    /**
     * When true, reportGameRecovery and reportStartAppTime use the NonRoot event ids.
     */
    public static boolean nonRoot=false;


    public enum EVENT implements StatEvent {
        ModifyClick("ModifyClick"),//点击修改存档
        ErrorCode("ErrorCode"),//错误代码
        MenuClick("MenuClick"),//菜单点击
        GameDownload("GameDownload"),//统计游戏下载
        SaveDownload("SaveDownload"),//统计存档
        Debug("Debug"),//debug
        HaveRoot("HaveRoot"),//是否已root
        GameBackup("GameBackup"),//游戏备份
        GameRecovery("GameRecovery"),//游戏恢复
        StartAppTime("StartAppTime"),//启动app耗时
        NonRootGameRecovery("NonRootGameRecovery"),
        NonRootStartAppTime("NonRootStartAppTime"),
        MyGames("MyGames"),
        TimeEventError("TimeEventError"),//time事件使用不当
        UpBackupFileCount("UpBackupFileCount"),//一次性上传多个备份文件
        UserEvent("UserEvent");



        private String eventId;
        /**
         * One map per constant, shared by every caller. Attributes left by one report are sent
         * again by the next one unless clearAttribute runs first.
         */
        private HashMap<String, String> map = new HashMap<String, String>();

        EVENT(String eventId) {
            this.eventId = eventId;
        }

        @Override
        public String getEventId() {
            return eventId;
        }


        public EVENT addAttribute(String key, String value) {
            map.put(key, value);
            return this;
        }

        public EVENT removeAttribute(String key) {
            map.remove(key);
            return this;
        }

        @Override
        public Map getAttributeMap() {
            return map;
        }

        public EVENT clearAttribute() {
            map.clear();
            return this;
        }

        public EVENT addUserAttribute() {
            // Adds OS version, brand and model, and CPU fields into this constant's map.
            addDeviceInfo(getAttributeMap());
            return this;
        }

        public void event() {
            // Sends the map as it stands. It is neither cleared nor copied afterwards.
            report(this);
        }

    }


    public enum TIMEEVENT implements StatEvent {
        CountProtocolTime("CountProtocolTime"),//统计通讯过程耗时
        UpBackupFile("Time_UpBackupFile"),//上传备份文件耗时
        BackupTime("Time_BackupTime");//备份耗时



        private String eventId;
        private HashMap<String, String> map = new HashMap<String, String>();
        /**
         * Zero means not running. A positive value is the start time in milliseconds.
         */
        private long startTime = 0L;

        TIMEEVENT(String eventId) {
            this.eventId = eventId;
        }

        @Override
        public String getEventId() {
            return eventId;
        }


        public TIMEEVENT addAttribute(String key, String value) {
            map.put(key, value);
            return this;
        }

        public TIMEEVENT removeAttribute(String key) {
            map.remove(key);
            return this;
        }

        @Override
        public Map getAttributeMap() {
            return map;
        }

        public TIMEEVENT clearAttribute() {
            map.clear();
            return this;
        }

        public TIMEEVENT addUserAttribute() {
            addDeviceInfo(getAttributeMap());
            return this;
        }

        public void start() {
            // Starting while already running reports a start error and then restarts the clock.
            // The earlier start is lost.
            if (startTime != 0 && startTime > 0) reportTimeEventError(this, true);
            this.startTime = System.currentTimeMillis();
        }

        public void end() {
            // Calling end without a running start only reports an end error. Nothing is timed.
            if (startTime <= 0) {
                reportTimeEventError(this, false);
                return;
            }
            long time = System.currentTimeMillis() - this.startTime;
            startTime = 0L;
            // Clearing here drops any attributes added before end. For example, start at 1000 and
            // end at 3500 send __ct__ = "2500" along with the device fields.
            clearAttribute().addAttribute("__ct__", String.valueOf(time)).addUserAttribute();
            report(this);
        }


        public void cancel() {//取消,并不计时
            // Nothing is reported, and the next start will not count as a double start.
            this.startTime = 0L;//置0为下次重新开始做准备
        }
    }


    public static void report(StatEvent event) {
        // The event id and the live attribute map are passed to Umeng's onEvent with the
        // application context.
        com.umeng.analytics.MobclickAgent.onEvent(GlobalApplication.appContext, event.getEventId(), event.getAttributeMap());
    }


    /**
     * 菜单点击
     *
     * @param menuName
     * @param page
     * @param value
     */
    public static void reportMenuClickWithValue(String menuName, String page, String value) {
        EVENT.MenuClick.clearAttribute().addAttribute("MenuName", menuName).addAttribute("PageName", page).addAttribute
                ("Value", value).event();
    }

    public static void reportMenuClick(String menuName, String page) {
        // An empty value is sent when the caller has none.
        reportMenuClickWithValue(menuName, page, "");
    }

    public static void reportMenuClickInContext(Context context, String menuName) {
        // Uses the Activity's simple class name as the page, or an empty string for other
        // contexts.
        reportMenuClick(menuName, getPageName(context));
    }

    /**
     * 游戏存档下载
     *
     * @param context
     * @param name
     * @param path
     */
    public static void reportSaveDownload(Context context, String name, String path) {
        EVENT.SaveDownload.clearAttribute().addAttribute("AppName", name).addAttribute("FileName", path)
                .addUserAttribute().event();
    }

    /**
     * 点击修改存档
     *
     * @param context
     * @param name
     */
    public static void reportModifyClick(Context context, String name) {
        EVENT.ModifyClick.clearAttribute().addAttribute("modifyName", name).event();
    }

    /**
     * 游戏下载统计
     *
     * @param context
     * @param name
     */
    public static void reportGameDownload(Context context, String name) {
        EVENT.GameDownload.clearAttribute().addAttribute("DownloadName", name).event();
    }

    /**
     * 错误代码
     *
     * @param context
     * @param code
     */
    public static void reportErrorCode(Context context, int code, SaveFile saveFile) {
        // Cleared first so app fields from an earlier report are not sent when saveFile is null.
        EVENT.ErrorCode.clearAttribute();
        if (saveFile != null) {
            EVENT.ErrorCode.addAttribute("AppName", saveFile.getAppName())
                    .addAttribute("PackageName", saveFile.getPackageName())
                    .addAttribute("versionName", saveFile.getVersionName())
                    .addAttribute("versionCode", String.valueOf(saveFile.getVersionCode()));
        }
        EVENT.ErrorCode.addUserAttribute()
                .addAttribute("FreeSdcardSize", "" + deviceInfo.getFreeStorage())
                .addAttribute("AvilableRamSize", "" + deviceInfo.getAvailMemory())
                .addAttribute("code", String.valueOf(code)).event();
    }

    private static String getPageName(Context context) {
        String page = "";
        if (context instanceof Activity) {
            // Only Activities give a page name. Application or Service contexts give an empty
            // string.
            page = context.getClass().getSimpleName();
        }
        return page;
    }

    /**
     * 判断是否root
     *
     * @param version
     * @param result
     */
    public static void reportHaveRoot(String version, Boolean result) {
        // Device fields are added first, then the version and root result. A null result throws on
        // toString.
        EVENT.HaveRoot.clearAttribute().addUserAttribute().addAttribute("version", version).addAttribute("root",
                result.toString()).event();
    }


    /**
     * 记录备份游戏
     *
     * @param saveFile
     */
    public static void reportGameBackup(SaveFile saveFile) {
        EVENT.GameBackup.clearAttribute()
                .addAttribute("PackageName", saveFile.getPackageName())
                .addAttribute("AppName", saveFile.getAppName())
                .addAttribute("VersionName", saveFile.getVersionName())
                .addAttribute("VersionCode", String.valueOf(saveFile.getVersionCode()))
                .event();
    }

    /**
     * 记录游戏恢复
     */
    public static void reportGameRecovery(SaveFile saveFile, BackupBean app) {
        // The flag selects the event id, but both ids carry the same fields: the backup's app
        // data, then the target app's with a Recovery prefix.
        EVENT event = nonRoot ? EVENT.NonRootGameRecovery :EVENT.GameRecovery;
        event.clearAttribute()
                .addAttribute("PackageName", saveFile.getPackageName())
                .addAttribute("AppName", saveFile.getAppName())
                .addAttribute("VersionName", saveFile.getVersionName())
                .addAttribute("VersionCode", String.valueOf(saveFile.getVersionCode()))
                .addAttribute("RecoveryPackageName", app.getPackageName())
                .addAttribute("RecoveryAppName", app.getAppName())
                .addAttribute("RecoveryVersionName", app.getVersionName())
                .addAttribute("RecoveryVersionCode", String.valueOf(app.getVersionCode()))
                .event();
    }


    /**
     * A null map is skipped. Otherwise three keys are written, and any earlier values under them
     * are replaced.
     */
    static void addDeviceInfo(Map<String, String> map) {
        if (map != null) {
            map.put("OsVersion", deviceInfo.getOsVersion());
            map.put("BrandModel", deviceInfo.getBrand() + "," + deviceInfo.getModel());
            map.put("CpuNameModel", deviceInfo.getHardware() + ", " + deviceInfo.getCpuPlatform());
        }
    }


    public static void reportStartAppTime(String packageName, long time) {
        EVENT event = nonRoot ? EVENT.NonRootStartAppTime : EVENT.StartAppTime;
        // Sends a duration measured by the caller under __ct__, the same key that TIMEEVENT.end
        // uses.
        event.clearAttribute().addUserAttribute().addAttribute("packageName", packageName).addAttribute("__ct__", String.valueOf(time)).event();
    }

    public static void reportTimeEventError(TIMEEVENT event, boolean atStart) {
        // Marks whether misuse happened at start or at end, with the id of the timed event
        // involved.
        EVENT.TimeEventError.clearAttribute().addAttribute("eventId", event.getEventId()).addAttribute("startOrEnd", atStart ? "startErr" : "endErr").event();
    }

    public static void reportUpBackupProgress(String progress) {
        // Only adds to the shared UpBackupFileCount map, without clearing it or sending. The value
        // stays there until that constant is cleared.
        EVENT.UpBackupFileCount.addAttribute("progress", progress);
    }


    public static void reportUserEvent(int type){
        // The numeric type is sent as its decimal string.
        EVENT.UserEvent.clearAttribute().addAttribute("type",String.valueOf(type)).event();
    }
}
