package com.elvotia.gametools.utils;

/**
 * Tells the archive list that a backup was made and it must load again.
 */
public class ArchiveFlagUtils {

    /**
     * Static, so the flag lasts as long as the process and starts false again after a restart.
     */
    private static boolean needRefresh = false;

    public static boolean isNeedRefresh() {
        return needRefresh;
    }

    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }
}
