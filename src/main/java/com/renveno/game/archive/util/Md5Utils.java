/*
 * Computes MD5 digests of strings and files as lowercase hex, and also offers a
 * two-character-per-byte encoding in which each nibble is offset from a letter. Failures while
 * digesting are logged and reported as an empty string, not thrown.
 */
package com.renveno.game.archive.util;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
    private final static char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static byte[] encodeNibbles(byte[] bytes) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            // oval is sign-extended, but both writes mask to 4 bits first, so every output byte is
            // 'x' + 0..15 or 'z' + 0..15; e.g. 0xA5 gives 130 and 127.
            int oval = bytes[i];
            buffer.write(((oval >> 4) & 0xf) + 'x');
            buffer.write((oval & 0xf) + 'z');
        }
        return buffer.toByteArray();
    }

    public static byte[] decodeNibbles(byte[] bytes) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Expects an even length as produced by encodeNibbles, and an odd length reads past the
        // end and throws; each pair rebuilds one byte as (first << 4) plus the low 4 bits of
        // second.
        for (int i = 0; i < bytes.length; i += 2) {
            int first = bytes[i] - 'x';
            int second = bytes[i + 1] - 'z';
            buffer.write((first << 4) + (second & 0xf));
        }
        return buffer.toByteArray();
    }

    public static String md5(String plainText) {
        return md5(plainText, "UTF-8");
    }

    public static String md5(String plainText, String encoding) {
        // Stays empty if the charset name is unknown or digesting fails, since any Throwable is
        // caught.
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(plainText.getBytes(encoding));
            byte[] value = md5.digest();
            result = toHex(value);
        } catch (Throwable e) {
            LogUtils.error("获取字符串MD5异常", e);
        }
        return result;
    }

    public static String toHex(byte[] data) {
        // Each byte becomes two characters, high nibble first, e.g. 0x0f gives "0f".
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            sb.append(hexDigits[(data[i] & 0xf0) >>> 4]); // 取字节中高4 位的数字转换
            sb.append(hexDigits[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String md5(File file) {
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int count;
            // Feeds each chunk of up to 1024 bytes to the digest until read reports end of file.
            while ((count = fi.read(buffer)) > 0) {
                md5.update(buffer, 0, count);
            }
            byte[] value = md5.digest();
            return toHex(value);
        } catch (Exception e) {
            LogUtils.error("获取文件MD5值异常", e);
        } finally {
            IOUtils.closeQuietly(fi);
        }
        // Reached only after a failure, such as a missing file.
        return "";
    }
}
