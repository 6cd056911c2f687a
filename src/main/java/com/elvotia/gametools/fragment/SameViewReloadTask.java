/*
 * Reloads the application store singleton and then loads backups into the backup store singleton,
 * in that order, on whatever thread runs the task.
 */
package com.elvotia.gametools.fragment;

import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.store.BackupStore;

class SameViewReloadTask implements Runnable {

	SameViewReloadTask(SameView view) {
		this.owner = view;
	}

	public void run() {
		ApplicationStore.getInstance().reload();
		BackupStore.getInstance().loadBackups();
	}

	final SameView owner;
}
