package com.elvotia.gametools.ui.archive;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.view.SaveFileCallback;

class ShareCallback implements SaveFileCallback {

    final DetailsActivity activity;

    ShareCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveFile(SaveFile saveFile) {
        // Starts a backup of the chosen save file using the activity's context.
        BackupUtil.restore(saveFile, activity.getActivityContext());
    }
}
