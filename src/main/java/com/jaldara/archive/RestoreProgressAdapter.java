/*
 * RestoreArchiveClient uses this adapter as its progressListener, and RestoreThread passes it to
 * restoreArchive, so service events end up at the client's RestoreListener.
 */
package com.jaldara.archive;

import com.archive.RestoreCallback;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Relays the service's restore callbacks onto the owner's restoreListener; unlike extraction there is no
 * finish event.
 */
class RestoreProgressAdapter extends RestoreCallback{
    final RestoreArchiveClient owner;

    RestoreProgressAdapter(RestoreArchiveClient owner){
        this.owner = owner;
    }

    @Override
    public void onProgress(long current, long total) {
        // owner.restoreListener is read at each call, so a RestoreListener must be set before the
        // task starts.
        owner.restoreListener.onProgress(current, total);
    }

    @Override
    public void onComplete(SaveFile saveFile) {
        owner.restoreListener.onComplete(saveFile);
    }

    @Override
    public void onError(int errorCode) {
        owner.restoreListener.onError(errorCode);
    }

    @Override
    public void onStart() {
        owner.restoreListener.onStart();
    }

}
