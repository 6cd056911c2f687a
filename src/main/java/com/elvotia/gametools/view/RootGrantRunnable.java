package com.elvotia.gametools.view;

import com.elvotia.gametools.utils.RootChecker;
import com.elvotia.gametools.utils.StatsReporter;

class RootGrantRunnable implements Runnable {

	final RootPermissionDialog owner;
	
	RootGrantRunnable(RootPermissionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		StatsReporter.putBoolean("grant_root",
				Boolean.valueOf(RootChecker.checkRoot(owner. context)));
	}
}
