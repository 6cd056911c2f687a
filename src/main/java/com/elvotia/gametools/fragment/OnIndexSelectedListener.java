package com.elvotia.gametools.fragment;

/**
 * Receives the id of the tab or item that was selected.
 */
public interface OnIndexSelectedListener {
	void onIndexSelected(int index);
}
