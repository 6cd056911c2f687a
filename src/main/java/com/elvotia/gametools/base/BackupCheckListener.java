/*
 * Copies each checkbox change into the BackupSelection stored in the box's tag, which
 * BackupAdapter.bindItem sets before attaching this listener, so selection survives row recycling.
 */
package com.elvotia.gametools.base;

import android.widget.CompoundButton;

import com.elvotia.gametools.info.BackupSelection;

class BackupCheckListener implements CompoundButton.OnCheckedChangeListener {
  final BackupAdapter adapter;

  BackupCheckListener(BackupAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    ((BackupSelection) buttonView.getTag()).setSelected(isChecked);
  }
}
