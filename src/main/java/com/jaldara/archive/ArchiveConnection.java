package com.jaldara.archive;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.archive.ArchiveServiceStub;

/**
 * Stores the service on its owner and posts connect and disconnect notices to the owner's handler,
 * so the listener runs on that handler's thread, not the binder callback's.
 */
class ArchiveConnection implements ServiceConnection{
    final ArchiveServiceClient owner;
    
    ArchiveConnection(ArchiveServiceClient owner){
        this.owner = owner;
    }
    
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.archiveService = ArchiveServiceStub.asInterface(service);
        Message.obtain(owner.handler, 3).sendToTarget();
    }

    public void onServiceDisconnected(ComponentName name) {
        // The connection is already lost, so the owner forgets it and a later unbind will not call
        // unbindService with it.
        owner.serviceConnection = null;
        owner.archiveService = null;
        Message.obtain(owner.handler, 4).sendToTarget();
    }
}
