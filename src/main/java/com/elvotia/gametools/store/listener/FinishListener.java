/*
 * Callback interface with one no-argument method that signals completion.
 */
package com.elvotia.gametools.store.listener;

public interface FinishListener {

    public void onFinish();
}
