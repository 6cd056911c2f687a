package com.elvotia.gametools.view;

import android.content.DialogInterface;

import com.elvotia.gametools.tasks.ArchiveDeleteTask;

import java.util.List;

class ArchiveListClickListener implements DialogInterface.OnClickListener {
    final MyArchive archive;
    final List list;

    ArchiveListClickListener(MyArchive myarchive, List list1)
    {
        archive = myarchive;
        list = list1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ArchiveDeleteTask task = new ArchiveDeleteTask(archive.getActivity());
        task.setShowProgress(true);
        task.setCallback(archive);
        task.execute(new List[] {
                list
        });
    }
}
