/*
 * Static logging front end: every call goes to one shared AndroidLogger, but only while the
 * enabled flag is set, which starts as true.
 */
package com.renveno.game.archive.util;

public class LogUtils {
    private static boolean enabled = true;
    /**
     * Fixed at class load; LogUtils offers no way to replace it, so all output goes to
     * android.util.Log.
     */
    private static LogSink logger = new AndroidLogger();

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    /**
     * Debug level logging
     */
    public static void debug(String message) {
        if (enabled) {
            logger.debug(message);
        }
    }

    public static void debug(String id, String message) {
        if (enabled) {
            logger.debug(id, message);
        }
    }

    /**
     * Error level logging
     */
    public static void error(String message) {
        if (enabled) {
            logger.error(message);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (enabled) {
            logger.error(message, throwable);
        }
    }

    public static void error(String id, String message, Throwable throwable) {
        if (enabled)
            logger.error(id, message, throwable);
    }
}
