/*
 * Holds the single menu resource ID: package 0x7f, type 0x0b, entry 0.
 */
package com.jaldara.gamehelper.backup;

public final class R$menu {
    public static final int main=0x7f0b0000;
}
