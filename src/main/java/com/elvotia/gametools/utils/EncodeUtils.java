package com.elvotia.gametools.utils;

import com.renveno.game.archive.util.Md5Utils;

/**
 * One-way encoding of texts such as passwords before they are sent.
 */
public class EncodeUtils {

    /**
     * The MD5 digest of the text's bytes in the given charset, as lower-case hex.
     */
    public static String encode(String text, String charset) {
        // The same text and charset always give the same digest, since no salt is added.
        return Md5Utils.md5(text, charset);
    }
}
