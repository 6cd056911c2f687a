/*
 * Handles the two buttons of RootPermissionDialog: the left one cancels the dialog. The right one
 * acts on its Integer tag, and each known tag also cancels the dialog. Tag 100 cancels the
 * dialog's downloads, 101 removes its backups, 102 starts the root check and passes saveFile to
 * the callback, and 103 opens a market search.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.xiaobai.libs.base.download.manager.Downloadable;
import com.elvotia.gametools.R;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.utils.DeviceUtils;

class RootDialogClickListener implements View.OnClickListener {

	final RootPermissionDialog owner;
	
	RootDialogClickListener(RootPermissionDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			owner. cancel();
			break;
		case R.id.right_button:
			// the tag set on the right button selects the confirmed action
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 100:
				for (Downloadable download : owner. downloads) {
					owner. downloadModule.cancel(download);
				}
				// Message 1 makes the dialog's handler call viewChangeListener.onViewChange, so
				// the owner can redraw after the removal.
				owner. handler. sendEmptyMessage(1);
				owner. cancel();
				break;
			case 102:
				new Thread(owner. grantRunnable).start();
				if (null != owner. callback) {
					owner. callback. onSaveFile(owner. saveFile);
				}
				owner. cancel();
				break;
			case 103:
				DeviceUtils.openMarketSearch("root", owner.context);
				owner. cancel();
				break;
			case 101:
				BackupStore.getInstance().removeBackups(owner. backups);
				owner. handler. sendEmptyMessage(1);
				owner. cancel();
				break;
			}
			break;
		}
	}

}
