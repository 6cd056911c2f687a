/*
 * Binds to an archive service exported by the save file's own app and reports the result to an
 * ArchiveCallback. requestBind, requestUnbind and the connect and disconnect notices from
 * ArchiveConnection all become numbered messages to one Handler. Binding, unbinding and callback
 * dispatch therefore run in arrival order on a single thread. A connect notice passes saveFile and
 * the bound service to startTask, and a disconnect reports status 1 through onStatus.
 */
package com.jaldara.archive;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.archive.ArchiveService;
import com.jaldara.lib.savefile.domain.SaveFile;

public class ArchiveServiceClient {
    ArchiveService archiveService;
    
    ServiceConnection serviceConnection;

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs this
     * client; that thread must have one.
     */
    protected Handler handler = new ArchiveHandler(this);
    
    private SaveFile saveFile;
    
    private ArchiveCallback listener;
    
    private Context context;
    
    public ArchiveServiceClient(Context context,SaveFile saveFile){
        this.context = context;
        this.saveFile = saveFile;
    }
 
    private void bindArchiveService(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // For package "a.b" the action is "action.a.b.mzwservice", and setPackage limits
            // resolution to that app. An empty name binds nothing, and no callback follows.
            Intent intent = new Intent("action." + packageName + ".mzwservice");
            intent.setPackage(packageName);
            serviceConnection = new ArchiveConnection(this);
            context.bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE); 
        }
    }
    private void unbindArchiveService() {
        // Clearing serviceConnection after unbinding turns a second unbind into a no-op, since
        // unbindService rejects a connection that is no longer registered.
        if(serviceConnection!=null){
            context.unbindService(serviceConnection);
            serviceConnection = null;
            archiveService = null;
        }
    }

    public void requestBind() {
        // The package name is read when the request is posted, so saveFile must be non-null here,
        // and a later setSaveFile does not affect this bind.
        Message.obtain(handler, 1, saveFile.getPackageName()).sendToTarget();
    }
    
    public void requestUnbind() {
        Message.obtain(handler, 2).sendToTarget();
    }
    
    // Message codes: 1 bind, 2 unbind, 3 service connected, 4 service disconnected
    public void dispatchMessage(Message msg) {
        if(3 == msg.what){
            Log.d("Archive", ">>>>>>> NOTICE_SERVICE_CONNECTED");
            if(listener!=null){
                // startTask gets whatever archiveService holds when this message is handled, not
                // when it was posted.
                listener.startTask(saveFile,archiveService);
            }
        }else if(4 == msg.what){
            Log.d("Archive", ">>>>>>> NOTICE_SERVICE_DISCONNECTED");
            if(listener!=null){
                // status 1: the service connection was lost
                listener.onStatus(1);
            }
        }else if(1 == msg.what){
            Log.d("Archive", ">>>>>>> BIND_SERVICE");
            // Dropping the earlier binding first means repeated requestBind calls leave one live
            // connection.
            unbindArchiveService();
            bindArchiveService((String)msg.obj);
        }else if(2 == msg.what){
            Log.d("Archive", ">>>>>>> UNBIND_SERVICE");
            unbindArchiveService();
        }
    }

    public void setSaveFile(SaveFile saveFile) {
        this.saveFile = saveFile;
    }
    
    public void setListener(ArchiveCallback listener) {
        this.listener = listener;
    }
}
