/*
 * Starts a background ArchiveDeleteTask for a list of archives when a dialog button is pressed,
 * with progress shown and the owning MyArchive screen as the task's callback.
 */
package com.elvotia.gametools.view;

import android.content.DialogInterface;

import com.elvotia.gametools.tasks.ArchiveDeleteTask;

import java.util.List;

class ArchiveDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyArchive archive;
    final List archives;

    ArchiveDeleteConfirmListener(MyArchive myarchive, List archives)
    {
        archive = myarchive;
        this.archives = archives;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ArchiveDeleteTask task = new ArchiveDeleteTask(archive.getActivity());
        task.setShowProgress(true);
        task.setCallback(archive);
        // The which argument is ignored, so any button wired to this listener deletes; the whole
        // list is the task's single parameter.
        task.execute(new List[] {
                archives
        });
    }
}
