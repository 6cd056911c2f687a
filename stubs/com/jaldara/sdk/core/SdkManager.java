// Stand-in for the maker's SDK manager: the app only releases it when a screen closes, and
// nothing here initialises it, so release has nothing to free.
package com.jaldara.sdk.core;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void release(Context context) {
    }
}
