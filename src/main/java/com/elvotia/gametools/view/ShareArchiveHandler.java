/*
 * Any message, whatever its what value, reloads the backup store, refreshes the archive's backups
 * and calls onRefreshComplete on the archive list.
 */
package com.elvotia.gametools.view;

import android.os.Handler;
import android.os.Message;

class ShareArchiveHandler extends Handler {

	final ShareArchive archive;

	ShareArchiveHandler(ShareArchive archive) {
		this.archive = archive;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		archive.backupStore. reloadBackups();
		archive.loadBackups();
		archive.archiveList. onRefreshComplete();
	}
}
