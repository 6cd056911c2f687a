package com.elvotia.gametools.ui.archive;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.view.SaveFileCallback;

/**
 * Hands the save file picked in DetailsActivity to BackupUtil.restore.
 */
class RestoreFileCallback implements SaveFileCallback {

    final DetailsActivity activity;

    RestoreFileCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveFile(SaveFile saveFile) {
        // Starts a restore of the chosen save file using the activity's context.
        BackupUtil.restore(saveFile, activity.getActivityContext());
    }
}
