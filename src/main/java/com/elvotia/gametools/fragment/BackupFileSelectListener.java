/*
 * Opens BackupDialog from BackupView when a save file is chosen, passing the file as the "data"
 * extra, and then sets ArchiveFlagUtils' need-refresh flag. A null save file does nothing.
 */
package com.elvotia.gametools.fragment;

import android.content.Intent;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.ui.archive.BackupDialog;
import com.elvotia.gametools.utils.ArchiveFlagUtils;
import com.elvotia.gametools.view.SaveFileCallback;

class BackupFileSelectListener implements SaveFileCallback {
    
    final BackupView backupView;

    BackupFileSelectListener(BackupView backupView) {
        this.backupView = backupView;
    }

    @Override
    public void onSaveFile(SaveFile saveFile) {
        if (saveFile != null) {
            Intent intent = new Intent(backupView.getActivity(), BackupDialog.class);
            intent.putExtra("data", saveFile);
            backupView.startActivity(intent);
            ArchiveFlagUtils.setNeedRefresh(true);
        }
    }
}
