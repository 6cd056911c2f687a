// Stand-in for KJFrameForAndroid's I_BroadcastReg (org.kymjs.aframe, on no registry): an activity
// that registers its receivers on create and unregisters them on destroy.
package org.kymjs.aframe.ui;

public interface I_BroadcastReg {
    void registerBroadcast();

    void unRegisterBroadcast();
}
