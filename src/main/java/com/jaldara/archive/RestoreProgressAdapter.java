package com.jaldara.archive;

import com.archive.RestoreCallback;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * Relays the service's restore callbacks onto the owner's listener3; unlike extraction there is no
 * finish event.
 */
class RestoreProgressAdapter extends RestoreCallback{
    final RestoreArchiveClient owner;

    RestoreProgressAdapter(RestoreArchiveClient owner){
        this.owner = owner;
    }

    @Override
    public void onProgress(long current, long total) {
        owner.listener3.onProgress(current, total);
    }

    @Override
    public void onComplete(SaveFile saveFile) {
        owner.listener3.onComplete(saveFile);
    }

    @Override
    public void onError(int errorCode) {
        owner.listener3.onError(errorCode);
    }

    @Override
    public void onStart() {
        owner.listener3.onStart();
    }

}
