// Stand-in for the game-side archive service's Binder stub (AIDL ArchiveService.Stub). The real
// descriptor and transaction codes belong to the game's SDK; this one works in one process only.
package com.archive;

import android.os.Binder;
import android.os.IBinder;

public abstract class ArchiveServiceStub extends Binder implements ArchiveService {
    private static final String DESCRIPTOR = "com.archive.ArchiveService";

    public ArchiveServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A remote binder gives null here, unlike AIDL's Stub, which returns a Proxy.
     */
    public static ArchiveService asInterface(IBinder binder) {
        return binder == null ? null : (ArchiveService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
