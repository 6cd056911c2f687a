package com.elvotia.gametools.utils;

/**
 * Decides whether an installed app is listed.
 */
public interface AppFilter {

    /**
     * Return true to list the app. The package name is the only input.
     */
    boolean accept(String packageName);
}
