package com.renveno.game.archive.listener;

import com.renveno.game.archive.info.ArchvieFile;

/**
 * Progress callbacks: onProgress gives overall counts, and the other three methods bracket work on
 * one file.
 */
public interface ArchiveListener {
    void onProgress(long max,long progress);
    void onFileStart(ArchvieFile file);
    void onFileError(ArchvieFile file,int errorCode);
    void onFileEnd(ArchvieFile file);
}
