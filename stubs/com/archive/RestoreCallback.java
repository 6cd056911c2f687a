// Stand-in for the game-side archive service's restore callback (AIDL callback stub).
package com.archive;

import com.jaldara.lib.savefile.domain.SaveFile;

public abstract class RestoreCallback {
    public abstract void onStart();

    public abstract void onProgress(long current, long total);

    public abstract void onComplete(SaveFile saveFile);

    public abstract void onError(int errorCode);
}
