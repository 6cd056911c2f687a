package com.elvotia.gametools.utils;

/**
 * com.renveno.game.archive.util.LogUtils, with the levels this app also calls: info, warn, log,
 * logInfo and logError.
 */
public class LogUtils extends com.renveno.game.archive.util.LogUtils {

    /**
     * Info level logging; the sink has no info level, so it goes out as debug.
     */
    public static void info(String message) {
        debug(message);
    }

    /**
     * Plain log messages go out as debug, and those with a throwable go out as error.
     */
    public static void log(String message) {
        debug(message);
    }

    public static void log(String message, Throwable throwable) {
        error(message, throwable);
    }

    /**
     * Same as info.
     */
    public static void logInfo(String message) {
        debug(message);
    }

    /**
     * Warn level logging; the sink has no warn level, so it goes out as error.
     */
    public static void warn(String message) {
        error(message);
    }

    /**
     * Error level. The variant below also logs the throwable.
     */
    public static void logError(String message) {
        error(message);
    }

    public static void logError(String message, Throwable throwable) {
        error(message, throwable);
    }
}
