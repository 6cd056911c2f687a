package com.elvotia.gametools.base;

import android.widget.CompoundButton;

import com.elvotia.gametools.info.ArchiveEntryInfo;

/**
 * Stores the check state in the ArchiveEntryInfo tag. Only local entries (type 1) get this
 * listener attached.
 */
class ArchiveCheckListener implements CompoundButton.OnCheckedChangeListener {
  final ArchiveAdapter adapter;

  ArchiveCheckListener(ArchiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    ((ArchiveEntryInfo) buttonView.getTag()).setSelected(isChecked);
  }
}
