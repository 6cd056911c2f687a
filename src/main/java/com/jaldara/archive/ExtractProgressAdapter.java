package com.jaldara.archive;

import com.archive.ExtractCallback;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Relays the service's extraction callbacks one to one onto the owner's extractListener, which is read
 * on every call, so it may be replaced during a task.
 */
class ExtractProgressAdapter extends ExtractCallback{
    final ExtractArchiveClient owner;
    
    ExtractProgressAdapter(ExtractArchiveClient owner){
        this.owner = owner;
    }

    @Override
    public void onProgress(long current, long total) {
        owner.extractListener.onProgress(current, total);
    }

    @Override
    public void onStart() {
        owner.extractListener.onStart();
    }

    @Override
    public void onComplete(SaveFile saveFile) {
        owner.extractListener.onComplete(saveFile);
        
    }

    @Override
    public void onError(int errorCode) {
        owner.extractListener.onError(errorCode);
    }

    @Override
    public void onFinish() {
        owner.extractListener.onFinish();
    }
}
