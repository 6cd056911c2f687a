package com.elvotia.gametools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileUtils {

    public static long getFileSize(File file) {
        // 0 when the file does not exist.
        return file.length();
    }

    /**
     * The decoded image at path, or null when there is none.
     */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static boolean deleteFile(String path) {
        // False when the file is missing or cannot be deleted. A non-empty directory is not
        // removed.
        return new File(path).delete();
    }

    /**
     * Writes the parts one after another, in array order, into target.
     */
    public static void mergeFiles(File target, File[] parts) throws IOException {
        // The target is truncated first. A failed copy still closes the stream and leaves a
        // partial file.
        OutputStream out = new FileOutputStream(target);
        try {
            for (File part : parts) {
                // a part with nothing to fetch (a file smaller than the parts) has no file
                if (part.exists()) {
                    Files.copy(part.toPath(), out);
                }
            }
        } finally {
            out.close();
        }
    }
}
