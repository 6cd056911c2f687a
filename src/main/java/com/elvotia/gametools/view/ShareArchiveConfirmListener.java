package com.elvotia.gametools.view;

import android.content.DialogInterface;

import java.util.List;

class ShareArchiveConfirmListener implements DialogInterface.OnClickListener {

	final ShareArchive archive;
	
	final List shareList;

	ShareArchiveConfirmListener(ShareArchive archive, List shareList) {
		this.archive = archive;
		this.shareList = shareList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		archive.backupStore.removeBackups(shareList);
		if (null != archive.host) {
			archive.host.exit();
		}
		archive.loadBackups();
	}
}
