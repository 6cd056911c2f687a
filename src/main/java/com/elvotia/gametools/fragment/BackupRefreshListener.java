/*
 * Pulling the list down asks BackupView to reload through updatePackage(false); pulling up is
 * accepted but does nothing, so only the downward gesture refreshes.
 */
package com.elvotia.gametools.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BackupRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    
    final BackupView backupView;

    BackupRefreshListener(BackupView backupView) {
        this.backupView = backupView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        backupView.updatePackage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
