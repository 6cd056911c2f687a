package com.elvotia.gametools.fragment;

/**
 * Runs after layout, records the two tab widths in the shared adapter and applies the limit to the
 * row that asked for it.
 */
class BackupItemMeasureTask implements Runnable {
    
    final BackupItemAdapter adapter;
    
    final BottomBarViews holder;

    BackupItemMeasureTask(BackupItemAdapter adapter, BottomBarViews holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // If the row is still not laid out, this stores 0 and the next bind posts another
        // measurement.
        adapter.totalWidth = holder.homeTab.getWidth();
        adapter.fixedWidth = holder.gameTab.getWidth();
        adapter.updateMaxWidth(holder);
    }
}
