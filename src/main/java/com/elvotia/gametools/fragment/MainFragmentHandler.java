/*
 * Clears the main fragment's exitPending flag when a message with what equal to 1 arrives; other
 * messages change nothing.
 */
package com.elvotia.gametools.fragment;

import android.os.Handler;
import android.os.Message;

class MainFragmentHandler extends Handler {

	MainFragmentHandler(MainFragment frag) {
		this.owner = frag;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (1 == msg.what) {
			this.owner.exitPending = false;
		}

	}

	final MainFragment owner;
}
