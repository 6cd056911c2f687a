package com.jaldara.archive;

import android.content.Context;

import com.archive.ArchiveService;
import com.archive.RestoreCallback;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Starts a restore on a background thread once the service connects, and passes progress and
 * errors on to a RestoreListener.
 */
public class RestoreArchiveClient extends ArchiveServiceClient implements ArchiveCallback{
    
    RestoreListener listener3;

    RestoreCallback progressListener = new RestoreProgressAdapter(this);

    public RestoreArchiveClient(Context context, SaveFile saveFile) {
        super(context, saveFile);
        // Registers this object as the base class's callback; setListener(RestoreListener) is a
        // different overload that stores listener3.
        setListener(this);
    }
    
    public void setListener(RestoreListener listener){
        this.listener3 = listener;
    }

    @Override
    public void startTask(SaveFile saveFile, ArchiveService jaldaraService) {
        Thread thread = new RestoreThread(this,"restoreArchive",jaldaraService,saveFile);
        thread.start();
    }

    @Override
    public void onStatus(int status) {
        // listener3 must be set before a disconnect is possible, otherwise this throws.
        listener3.onError(status);
    }
}
