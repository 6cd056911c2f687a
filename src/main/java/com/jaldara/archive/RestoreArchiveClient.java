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
    
    RestoreListener restoreListener;

    RestoreCallback progressListener = new RestoreProgressAdapter(this);

    public RestoreArchiveClient(Context context, SaveFile saveFile) {
        super(context, saveFile);
        // Registers this object as the base class's callback; setListener(RestoreListener) is a
        // different overload that stores restoreListener.
        setListener(this);
    }
    
    public void setListener(RestoreListener listener){
        this.restoreListener = listener;
    }

    @Override
    public void startTask(SaveFile saveFile, ArchiveService jaldaraService) {
        new RestoreThread(this,"restoreArchive",jaldaraService,saveFile).start();
    }

    @Override
    public void onStatus(int status) {
        // restoreListener must be set before a disconnect is possible, otherwise this throws.
        restoreListener.onError(status);
    }
}
