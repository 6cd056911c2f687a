package com.elvotia.gametools.utils;

import com.renveno.game.archive.util.AndroidLogger;
import com.renveno.game.archive.util.LogSink;

/**
 * Static front for the single LogSink, as com.renveno.game.archive.util.LogUtils, with the
 * levels this app also calls: info, warn, log, logInfo and logError. When enabled is false,
 * every call is dropped before it reaches the sink.
 */
public class LogUtils {
    private static boolean enabled = true;
    private static LogSink logger = new AndroidLogger();

    /**
     * Debug level logging
     */
    public static void debug(String message) {
        if (enabled) {
            logger.debug(message);
        }
    }

    /**
     * Info level logging; the sink has no info level, so it goes out as debug.
     */
    public static void info(String message) {
        debug(message);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void log(String message, Throwable throwable) {
        error(message, throwable);
    }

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

    public static void logError(String message) {
        error(message);
    }

    public static void logError(String message, Throwable throwable) {
        error(message, throwable);
    }
}
