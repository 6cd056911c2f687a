package com.elvotia.gametools.utils;

/**
 * Finds emoji in a text the server cannot store.
 */
public class EmojiUtil {

    /**
     * True when the text holds a character outside the Basic Multilingual Plane, or one of the
     * symbol and dingbat blocks (U+2300..U+27BF, U+2B00..U+2BFF) or a variation selector.
     */
    public static boolean containsEmoji(String text) {
        // Scans UTF-16 chars, so either half of a surrogate pair is enough. Null text throws.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate counts, paired or not.
            if (Character.isSurrogate(c) || (c >= 0x2300 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }
}
