/*
 * Handles taps on the bottom tab bar. A tap accepted at least 100 ms after the last one records
 * its time, highlights the tab by view id, and reports that id to the fragment's listener.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

class BottomFragmentClickListener implements View.OnClickListener {

	BottomFragmentClickListener(BottomFragment fragment) {
		this.owner = fragment;
	}

	public void onClick(View v) {
		// ignore clicks that follow each other within 100 ms
		if (System.currentTimeMillis() - owner.lastClickTime >= 100L) {
			owner.lastClickTime = System.currentTimeMillis();
			owner.selectTab(v.getId());
			this.owner.listener.onTabSelected(v.getId());
		}

	}

	final BottomFragment owner;
}
