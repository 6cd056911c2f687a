/*
 * Converts objects to and from JSON text, building a new default Gson on each call.
 */
package com.elvotia.gametools.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
