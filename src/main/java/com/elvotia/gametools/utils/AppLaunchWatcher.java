/*
 * Measures how long a just-launched package stays in the task list and reports that time. It runs
 * on its own thread, polling the running tasks every 100 ms. The clock restarts when the package
 * first appears, and the loop stops when the package disappears or 60 s pass. The result is logged
 * and sent to UmengStatistics; it is 0 when the package was never seen.
 */
package com.elvotia.gametools.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.elvotia.gametools.statistics.UmengStatistics;

/**
 * 应用启动时间监测
 */
class AppLaunchWatcher implements Runnable {
    /**
     * Used on every poll to fetch ActivityManager again, so it must stay valid for up to a minute
     * after launch.
     */
    private Context context;
    private String packageName;

    AppLaunchWatcher(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Caps both phases: waiting for the app to appear, and timing it once it has appeared.
        final long maxWaitTime = 60 * 1000;
        final long pollTime = 100;
        long startTime = System.currentTimeMillis();
        long useTime = 0;
        boolean visable = false;

        while ( useTime < maxWaitTime) {

            try {
                boolean checkVisable = false;
                boolean running = false;

                try {
                    Thread.sleep(pollTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                checkVisable = false;
                // 内存中还有没有对应应用的进程
                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // Only the base activity of at most 100 tasks is compared, so a package seen only
                // in later activities of another task is not counted.
                for (ActivityManager.RunningTaskInfo run : am.getRunningTasks(100)) {
                    if (this.packageName.equals(run.baseActivity
                            .getPackageName())) {
                        checkVisable = true;
                        break;
                    }
                }

                // On first sighting startTime is reset, so time spent before the app appears is
                // excluded; later sightings keep the original start.
                if (checkVisable) {
                    if ( !visable)
                        startTime = System.currentTimeMillis();
                    visable = true;
                    running = true;
                } else {
                    running = false;
                }

                // Seen before but missing now means the app has exited; the break skips the
                // useTime update below, so the reported value comes from the previous poll.
                if ((visable) && ( !running)) {
                    break;// 表明应用已经退出了
                }

            } catch (Exception ex) {
            }

            useTime = System.currentTimeMillis() - startTime;
        }
        // ////////////////////////////// 捕获结束
        if (!visable) {
            // Never seen within 60 s reports 0 rather than the elapsed wait.
            useTime = 0;
        }

        LogUtils.debug("startAppTime ==== pname = "
                + packageName + ", time = " + useTime);

        UmengStatistics.reportStartAppTime(packageName, useTime);
    }
}
