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
        // The service is gone, but the binding stays until the owner unbinds, so the connection is
        // kept for that unbindService call.
        owner.archiveService = null;
        Message.obtain(owner.handler, 4).sendToTarget();
    }
}
