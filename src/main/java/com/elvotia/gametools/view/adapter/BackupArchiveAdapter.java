package com.elvotia.gametools.view.adapter;

import android.content.Context;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.view.ArchiveProgressDialog;
import com.elvotia.gametools.view.ViewChangeListener;

/**
 * 单个游戏的存档列表Adapter. Using an archive backs up the game's own saves first when it has no
 * backup yet; the restore dialog then tells the game's screen, which shows its backup button.
 */
public class BackupArchiveAdapter extends ArchiveListAdapter {

	private ViewChangeListener viewChangeListener;

	public BackupArchiveAdapter(Context context, ViewChangeListener listener) {
		super(context);
		// Set after super, replacing the default 2, so details opened from this list get 4.
		source = 4;
		viewChangeListener = listener;
	}

	/**
	 * 恢复存档
	 */
	@Override
	public void onSaveFile(SaveFile file) {
		ArchiveProgressDialog dialog = new ArchiveProgressDialog(getContext(), file);
		dialog.setViewChangeListener(viewChangeListener);
		dialog.show();
		// The listener is set and the dialog shown before the work starts, so the dialog is ready
		// for its progress and result.
		DeviceUtils.autoBackupRecovery(file, dialog);
	}
}
