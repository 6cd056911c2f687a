package com.elvotia.gametools.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

/**
 * Pull-to-refresh callbacks: the first callback reloads packages without showing a dialog; the
 * second does nothing.
 */
class BackupRefreshListener implements m {
    
    final BackupView backupView;

    BackupRefreshListener(BackupView backupView) {
        this.backupView = backupView;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        backupView.updatePackage(false);
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
    }
}
