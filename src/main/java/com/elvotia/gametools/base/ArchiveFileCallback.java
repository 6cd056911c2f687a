package com.elvotia.gametools.base;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.view.SaveFileCallback;

/**
 * Called back by checkAndRestore once the archive may be restored, and hands it to
 * BackupUtil.restore with the adapter's context.
 */
class ArchiveFileCallback implements SaveFileCallback {
  /**
   * The adapter is kept, not its context, so the context is read only when a restore is asked for.
   */
  final ArchiveAdapter adapter;

  ArchiveFileCallback(ArchiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSaveFile(SaveFile saveFile) {
    BackupUtil.restore(saveFile, adapter.getContext());
  }
}
