package com.jaldara.archive;

import com.archive.ArchiveService;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Runs the restore off the handler thread, so a long service call does not block it.
 */
class RestoreThread extends Thread {
    final RestoreArchiveClient owner;
    
    final ArchiveService archiveService;
    
    final SaveFile saveFile;
    
    RestoreThread(RestoreArchiveClient owner, String name,ArchiveService archiveService, SaveFile saveFile){
        super(name);
        this.owner = owner;
        this.archiveService = archiveService;
        this.saveFile = saveFile;
    }
    
    public void run() {
        super.run();
        try {
            // Progress is reported through the owner's adapter, which forwards each call to
            // restoreListener.
            archiveService.restoreArchive(saveFile,owner.progressListener);
        } catch (Exception e) {
            // status 2: calling the service failed
            owner.restoreListener.onError(2);
        }
    }
}
