package com.jaldara.archive;

import com.archive.ExtractCallback;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Relays the service's extraction callbacks one to one onto the owner's listener2, which is read
 * on every call, so it may be replaced during a task.
 */
class ExtractProgressAdapter extends ExtractCallback{
    final ExtractArchiveClient owner;
    
    ExtractProgressAdapter(ExtractArchiveClient owner){
        this.owner = owner;
    }

    @Override
    public void onProgress(long current, long total) {
        owner.listener2.onProgress(current, total);
    }

    @Override
    public void onStart() {
        owner.listener2.onStart();
    }

    @Override
    public void onComplete(SaveFile saveFile) {
        owner.listener2.onComplete(saveFile);
        
    }

    @Override
    public void onError(int errorCode) {
        owner.listener2.onError(errorCode);
    }

    @Override
    public void onFinish() {
        owner.listener2.onFinish();
    }
}
