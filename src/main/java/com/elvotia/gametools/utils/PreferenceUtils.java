/*
 * Static getters and setters over a single SharedPreferences file named "xiaobai" opened from the
 * application context. Each put opens an editor and commits synchronously, so writes are on disk
 * when the call returns.
 */
package com.elvotia.gametools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvotia.gametools.GlobalApplication;

public class PreferenceUtils {

    public static SharedPreferences getPrefs()
    {
        return GlobalApplication.appContext.getSharedPreferences("xiaobai",
                Context.MODE_APPEND);
    }

    public static String getString(String key, String defValue)
    {
        return getPrefs().getString(key, defValue);
    }

    public static void putString(String key, String value)
    {
        // commit() blocks the calling thread until written; its success flag is ignored.
        getPrefs().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue)
    {
        return getPrefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value)
    {
        getPrefs().edit().putInt(key, value).commit();
    }

    public static Boolean getBoolean(String key, Boolean defValue)
    {
        // defValue is unboxed, so callers must pass a non-null Boolean.
        return Boolean.valueOf(getPrefs().getBoolean(key, defValue.booleanValue()));
    }

    public static void putBoolean(String key, Boolean value)
    {
        getPrefs().edit().putBoolean(key, value.booleanValue()).commit();
    }

}
