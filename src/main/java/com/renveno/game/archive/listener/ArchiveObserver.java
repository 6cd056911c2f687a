/*
 * Same four callbacks as ArchiveListener: progress counts, and start, error with an int code, and
 * end for each file.
 */
package com.renveno.game.archive.listener;

import com.renveno.game.archive.info.ArchiveFile;

public interface ArchiveObserver {
    void onProgress(long current, long total);
    void onFileStart(ArchiveFile file);
    void onFileError(ArchiveFile file, int errorCode);
    void onFileEnd(ArchiveFile file);
}
