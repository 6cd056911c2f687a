package com.elvotia.gametools.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage. ROOT_PATH, TEMP_PATH and UNZIP_PATH have no trailing separator;
 * downloadDir has one.
 */
public class StoragePaths {

    /**
     * Read once, when the class loads, so later storage changes are not seen by any of these
     * paths.
     */
    private static final String BASE = Environment.getExternalStorageDirectory().getPath();

    /** downloaded archives */
    public static final String ROOT_PATH = BASE + File.separator + "xbbackup" + File.separator + "download";

    /** installer work files */
    public static final String TEMP_PATH = BASE + File.separator + "xbbackuptemp";

    /** files unpacked from a GPK */
    public static final String UNZIP_PATH = TEMP_PATH + File.separator + "unzip";

    /** downloaded games */
    public static final String downloadDir = BASE + File.separator + "xbbackup" + File.separator + "games" + File.separator;
}
