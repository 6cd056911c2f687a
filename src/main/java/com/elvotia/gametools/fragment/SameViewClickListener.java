/*
 * Handles three buttons of SameView: the left title button goes back, the start button launches
 * the game's package, and the backup button restores data in one of two ways, chosen by the game's
 * isRootWay flag. Without root, it looks up the local backup record for the package and starts a
 * ServiceRestoreExecutor on a path built from that record's package, version code and local path.
 * With root, it opens an ArchiveProgressDialog for a SaveFile made from the game's package name
 * and id.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.archive.ServiceRestoreExecutor;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.BackupPathUtils;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.view.ArchiveProgressDialog;

class SameViewClickListener implements View.OnClickListener {
    
    final SameView sameView;
    
    SameViewClickListener(SameView sameView) {
        this.sameView = sameView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.left_btn:
                sameView.getActivity().onBackPressed();
                break;
            case R.id.sf_start_game_btn:
                DeviceUtils.launchApp(sameView.getActivity(), sameView.sult.getPackageName());
                break;
            case R.id.sf_backup_btn:
                //backup application data
                if (!sameView.sult.isRootWay()) {
                    // The statistics flag is set before either path runs, so it records which way
                    // was taken.
                    UmengStatistics.nonRoot = true;
                    BackupBean bb = DatabaseManager.getLocalBackupBean(sameView.sult.getPackageName());
                    // With no local record, the click does nothing beyond setting the flag.
                    if (bb != null) {
                        ServiceRestoreExecutor restoreExecutor = new ServiceRestoreExecutor(sameView.getActivity(),
                                BackupPathUtils.buildBackupPath(bb.getPackageName(), bb.getVersionCode(), bb.getLocalPath()));
                        restoreExecutor.start();
                    }
                } else {
                    //root way
                    UmengStatistics.nonRoot = false;
                    SaveFile mzwSaveFile = new SaveFile();
                    mzwSaveFile.setPackageName(sameView.sult.getPackageName());
                    mzwSaveFile.setId(sameView.sult.getId());
                    ArchiveProgressDialog dialog = new ArchiveProgressDialog(sameView.getActivity(), mzwSaveFile);
                    // The restore prompt is set up before the dialog is shown.
                    dialog.showRestorePrompt();
                    dialog.show();
                }
                break;
        }
    }
}
