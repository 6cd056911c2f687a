/*
 * Receives restore events; onError also gets 1 on disconnect and 2 when the service call throws.
 */
package com.jaldara.archive;

import com.jaldara.lib.savefile.domain.SaveFile;

public interface RestoreListener {
    void onStart();
    
    void onProgress(long current, long total);
    
    void onComplete(SaveFile saveFile);
    
    void onError(int errorCode);
    
}
