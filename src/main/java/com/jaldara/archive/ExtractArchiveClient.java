/*
 * Runs an archive extraction each time the service connects. The client registers itself as the
 * base class's callback, so each connect notice starts an ExtractThread. That thread calls
 * extractArchive with progressListener, whose events reach extractListener. A disconnect reaches
 * extractListener as onError(1). The one-argument constructor leaves saveFile null, so setSaveFile
 * must come before requestBind.
 */
package com.jaldara.archive;

import android.content.Context;

import com.archive.ArchiveService;
import com.archive.ExtractCallback;
import com.jaldara.lib.savefile.domain.SaveFile;

public class ExtractArchiveClient extends ArchiveServiceClient implements ArchiveCallback{
    ExtractListener extractListener;
    
    ExtractCallback progressListener = new ExtractProgressAdapter(this);
    
    public ExtractArchiveClient(Context context) {
        this(context,null);
    }

    public ExtractArchiveClient(Context context, SaveFile saveFile) {
        super(context, saveFile);
        setListener(this);
    }
    
    /**
     * Overload of the base setListener that sets the receiver of extraction events, not the
     * connection callback.
     */
    public void setListener(ExtractListener listener){
        this.extractListener = listener;
    }

    @Override
    public void startTask(SaveFile saveFile, ArchiveService jaldaraService) {
        new ExtractThread(this,"extractArchive",jaldaraService,saveFile).start();
    }

    @Override
    public void onStatus(int status) {
        // extractListener must be set before a disconnect is possible, otherwise this throws.
        extractListener.onError(status);
    }

}
