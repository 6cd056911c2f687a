/*
 * Callback contract for an archive run: overall progress as current and total counts, plus start,
 * int error code and end for each file.
 */
package com.renveno.game.archive.listener;

import com.renveno.game.archive.info.ArchiveFile;

public interface ArchiveListener {
    void onProgress(long current,long total);
    void onFileStart(ArchiveFile file);
    void onFileError(ArchiveFile file,int errorCode);
    void onFileEnd(ArchiveFile file);
}
