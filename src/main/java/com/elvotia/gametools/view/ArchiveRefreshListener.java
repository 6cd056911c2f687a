package com.elvotia.gametools.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

class ArchiveRefreshListener implements m<ListView> {
    final MyArchive archive;

    ArchiveRefreshListener(MyArchive myarchive)
    {
        archive = myarchive;
    }

    @Override
    public void a(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        boolean flag = false;
        MyArchive.access$1300(archive, flag);
    }

    @Override
    public void b(PullToRefreshBase<ListView> pulltorefreshbase)
    {
    }
}
