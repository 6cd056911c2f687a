// Stand-in for KJFrameForAndroid's I_KJActivity (org.kymjs.aframe, on no registry): the steps of
// a framework activity's start.
package org.kymjs.aframe.ui.activity;

import android.view.View;

public interface I_KJActivity {
    /** Sets the content view; runs first in onCreate. */
    void setRootView();

    /** Fills the data and the widgets once the views are bound. */
    void initialize();

    void widgetClick(View v);
}
