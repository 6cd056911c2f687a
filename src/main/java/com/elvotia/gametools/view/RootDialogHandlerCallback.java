/*
 * Turns message 1 on the dialog's handler into a viewChangeListener.onViewChange call, so that
 * listener must be set by then. Returning false lets the Handler's own handleMessage run too.
 */
package com.elvotia.gametools.view;

import android.os.Handler;
import android.os.Message;

class RootDialogHandlerCallback implements Handler.Callback {

	final RootPermissionDialog owner;
	
	RootDialogHandlerCallback(RootPermissionDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.viewChangeListener.onViewChange();
			break;
		}
		return false;
	}

}
