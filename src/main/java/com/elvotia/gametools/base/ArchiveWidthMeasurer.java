/*
 * Posted from adjustWidth; reads one row's name column and status widths into the adapter's shared
 * fields, then sizes that row. If the row has no width yet, nameWidth stays 0 and the next bind
 * measures again.
 */
package com.elvotia.gametools.base;

class ArchiveWidthMeasurer implements Runnable {
  final ArchiveAdapter adapter;
  final ArchiveViewHolder holder;

  ArchiveWidthMeasurer(ArchiveAdapter adapter, ArchiveViewHolder holder) {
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
