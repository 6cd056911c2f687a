/*
 * Posted from BackupAdapter.adjustWidth; reads one row's name column and status widths into the
 * adapter's shared fields and sizes that row. A zero width leaves nameWidth 0, so the next bind
 * measures again.
 */
package com.elvotia.gametools.base;

class BackupWidthMeasurer implements Runnable {
  final BackupAdapter adapter;
  final BackupViewHolder holder;

  BackupWidthMeasurer(BackupAdapter adapter, BackupViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void run() {
    adapter.nameWidth = holder.nameColumn.getWidth();
    adapter.statusWidth = holder.statusContainer.getWidth();
    adapter.applyWidth(holder);
  }
}
