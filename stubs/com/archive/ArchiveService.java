// Stand-in for the game-side archive service's contract (the AIDL interface a game with the
// archive SDK serves as action.<package>.mzwservice). No library serves it.
package com.archive;

import android.os.IInterface;
import android.os.RemoteException;

import com.jaldara.lib.savefile.domain.SaveFile;

public interface ArchiveService extends IInterface {
    void extractArchive(SaveFile saveFile, ExtractCallback callback) throws RemoteException;

    void restoreArchive(SaveFile saveFile, RestoreCallback callback) throws RemoteException;
}
