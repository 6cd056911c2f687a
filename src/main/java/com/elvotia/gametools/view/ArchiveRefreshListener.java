/*
 * Reloads the MyArchive list when the user pulls the list down; pulling up does nothing.
 */
package com.elvotia.gametools.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ArchiveRefreshListener implements OnRefreshListener2<ListView> {
    final MyArchive archive;

    ArchiveRefreshListener(MyArchive myarchive)
    {
        archive = myarchive;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // This is the same reload that RefreshNoticeReceiver runs on its broadcast.
        archive.loadArchives(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
    }
}
