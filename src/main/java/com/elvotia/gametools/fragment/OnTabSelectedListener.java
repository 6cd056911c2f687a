/*
 * Callback that receives the view id of the tab just selected.
 */
package com.elvotia.gametools.fragment;

public interface OnTabSelectedListener {
	void onTabSelected(int tabId);
}
