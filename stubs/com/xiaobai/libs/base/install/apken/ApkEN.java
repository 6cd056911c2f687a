// Stand-in for the maker's GPK/APK installer library (com.xiaobai.libs.base.install.apken, on no
// registry): APKs stored encoded in a .gpk. A plain APK (a zip, "PK") needs no decoding; the
// encoding itself is unknown here, so decoding one fails.
package com.xiaobai.libs.base.install.apken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkEN {

    public static boolean needDecode(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return !(in.read() == 'P' && in.read() == 'K');
        } finally {
            in.close();
        }
    }

    public static void decode(String path) throws IOException {
        throw new IOException("unknown APK encoding: " + path);
    }
}
