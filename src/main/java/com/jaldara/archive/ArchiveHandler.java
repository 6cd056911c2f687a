/*
 * Forwards every message this Handler receives to the owning client's dispatchMessage, on the
 * handler's thread.
 */
package com.jaldara.archive;

import android.os.Handler;
import android.os.Message;

class ArchiveHandler extends Handler {
    final ArchiveServiceClient owner;
    
    ArchiveHandler(ArchiveServiceClient owner){
        this.owner = owner;
    }
    
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.dispatchMessage(msg);
    }
    
}
