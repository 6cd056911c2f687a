/*
 * Holds the IDs of two raw resources, entries 0 and 1, readable through Resources.openRawResource.
 */
package com.jaldara.gamehelper.backup;

public final class R$raw {
    public static final int busybox=0x7f050000;
    public static final int olsdk_core=0x7f050001;
}
