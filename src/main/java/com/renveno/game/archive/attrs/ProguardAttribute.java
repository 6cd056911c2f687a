/*
 * Carries one map of string keys to string values; the setter keeps the given map itself and the
 * getter returns that same reference.
 */
package com.renveno.game.archive.attrs;

import java.util.Map;

public class ProguardAttribute {
    private Map<String, String> proguardEntries;

    public Map<String, String> getProguardEntries() {
        return proguardEntries;
    }

    public void setProguardEntries(Map<String, String> proguardEntries) {
        this.proguardEntries = proguardEntries;
    }
}
