package com.elvotia.gametools.utils;

/**
 * Result codes of the archive engine: 61441 (0xF001, SD card not mounted) to 61449 (0xF009,
 * restore failed). Other codes, such as the archive service's status codes, have no text of
 * their own.
 */
public class ErrorCodes {

    /**
     * The code itself when it is one of the engine's codes, else the fallback.
     */
    public static int resolve(int code, int fallback) {
        // Both bounds are inclusive: 61441 and 61449 are kept, while 61440 and 61450 give the
        // fallback.
        if (code >= 61441 && code <= 61449) {
            return code;
        }
        return fallback;
    }
}
