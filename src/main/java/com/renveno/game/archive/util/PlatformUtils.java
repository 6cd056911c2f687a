/*
 * Reads the board platform name from system properties by running getprop in a child process, and
 * falls back to a second property when the first is empty. Also checks whether external storage is
 * mounted. Each method catches its exceptions and returns an empty string or false instead.
 */
package com.renveno.game.archive.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlatformUtils {
    public static String getBoardPlatform() {
        String line = "";
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.board.platform");
            InputStream is = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Only the first output line is read; readLine gives null if nothing is printed, and
            // TextUtils.isEmpty treats null as empty.
            line = reader.readLine();
            if (TextUtils.isEmpty(line)) {
                line = getMediatekPlatform();
            }
        } catch (Exception e) {
            e.printStackTrace();
            line = "";
        }
        return line;
    }

    private static String getMediatekPlatform() {
        String line = "";
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.mediatek.platform");
            InputStream is = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result and a failure both end here with an empty string.
        return "";
    }



    public static boolean isExternalStorageMounted() {
        boolean externalStorageAvailable;
        try {
            String state = Environment.getExternalStorageState();
            // Only the exact mounted state counts; a read-only mount gives false.
            externalStorageAvailable = state.equals(Environment.MEDIA_MOUNTED);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            externalStorageAvailable = false;
        }
        return externalStorageAvailable;
    }
}
