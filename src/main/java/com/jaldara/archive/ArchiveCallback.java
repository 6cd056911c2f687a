/*
 * Contract through which a client receives a bound archive service or a numeric status.
 */
package com.jaldara.archive;

import com.archive.ArchiveService;
import com.jaldara.lib.savefile.domain.SaveFile;

public interface ArchiveCallback {
    void onStatus(int status);
    
    void startTask(SaveFile saveFile, ArchiveService jaldaraService);
}
