/*
 * On confirm, removes the given backups from the archive's backup store, calls exit on the host if
 * one is set, then reloads the archive's backup list; which button was clicked is not checked.
 */
package com.elvotia.gametools.view;

import android.content.DialogInterface;

import java.util.List;

class ShareArchiveConfirmListener implements DialogInterface.OnClickListener {

	final ShareArchive archive;
	
	final List backups;

	ShareArchiveConfirmListener(ShareArchive archive, List backups) {
		this.archive = archive;
		this.backups = backups;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		archive.backupStore.removeBackups(backups);
		if (null != archive.host) {
			archive.host.exit();
		}
		archive.loadBackups();
	}
}
