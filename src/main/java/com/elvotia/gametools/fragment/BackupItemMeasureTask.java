package com.elvotia.gametools.fragment;

/**
 * Runs after layout, records both widths in the shared adapter and applies the limit to the
 * row that asked for it.
 */
class BackupItemMeasureTask implements Runnable {
    
    final BackupItemAdapter adapter;
    
    final BackupItemViews holder;

    BackupItemMeasureTask(BackupItemAdapter adapter, BackupItemViews holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // If the row is still not laid out, this stores 0 and the next bind posts another
        // measurement.
        adapter.totalWidth = holder.nameColumn.getWidth();
        adapter.fixedWidth = holder.noRootTag.getWidth();
        adapter.updateMaxWidth(holder);
    }
}
