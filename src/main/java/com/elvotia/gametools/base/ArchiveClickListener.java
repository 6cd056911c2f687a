/*
 * Routes taps from a row's container and its two buttons back to the adapter, taking the
 * ArchiveEntryInfo from the tapped view's tag, which bindItem sets before attaching this listener.
 * Both buttons go to restoreArchive, which chooses download or restore from the entry itself; the
 * container opens details.
 */
package com.elvotia.gametools.base;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.info.ArchiveEntryInfo;

class ArchiveClickListener implements View.OnClickListener {
  final ArchiveAdapter adapter;

  ArchiveClickListener(ArchiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.settings_action == id) {
      //下载存档或恢复存档，在restore中进行处理
      ArchiveEntryInfo entry = (ArchiveEntryInfo) v.getTag();
      adapter.restoreArchive(entry);
    } else if (R.id.settings_primary == id) {
      //主按钮，同样交由restore处理
      ArchiveEntryInfo entry = (ArchiveEntryInfo) v.getTag();
      adapter.restoreArchive(entry);
    } else if (R.id.settings_item == id) {
      //查看存档详情
      ArchiveEntryInfo entry = (ArchiveEntryInfo) v.getTag();
      adapter.openDetail(entry);
    }
  }
}
