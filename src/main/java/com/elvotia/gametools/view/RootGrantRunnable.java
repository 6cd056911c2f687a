/*
 * Runs RootChecker.checkRoot with the dialog's context on a background thread and stores the
 * boolean result under the grant_root preference key.
 */
package com.elvotia.gametools.view;

import com.elvotia.gametools.utils.RootChecker;
import com.elvotia.gametools.utils.PreferenceUtils;

class RootGrantRunnable implements Runnable {

	final RootPermissionDialog owner;
	
	RootGrantRunnable(RootPermissionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		PreferenceUtils.putBoolean("grant_root",
				Boolean.valueOf(RootChecker.checkRoot(owner. context)));
	}
}
