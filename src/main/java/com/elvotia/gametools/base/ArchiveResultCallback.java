/*
 * Receives the detail fetched by the ArchiveDetailTask that openDetail starts, casting it to
 * SaveFile. A null result shows an error toast; anything else opens the details screen through the
 * adapter's openDetails.
 */
package com.elvotia.gametools.base;

import com.elvotia.gametools.R;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.ToastUtil;

class ArchiveResultCallback implements OnFinishListener {
  final ArchiveAdapter adapter;

  ArchiveResultCallback(ArchiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onFinish(Object dataObject) {
    showDetails((SaveFile) dataObject);
  }

  public void showDetails(SaveFile saveFile) {
    if (saveFile == null) {
      ToastUtil.showToast(adapter.getContext().getString(R.string.error_details));
    } else {
      adapter.openDetails(saveFile);
    }
  }
}
