/*
 * Receives the detail fetched for a tapped backup row and casts it to SaveFile. A null result
 * shows an error toast. Otherwise DetailsActivity starts with the file as its only extra, without
 * the source extra or archive way that ArchiveAdapter.openDetails sets.
 */
package com.elvotia.gametools.base;

import android.content.Intent;

import com.elvotia.gametools.R;
import com.elvotia.gametools.comm.OnFinishListener;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.ui.archive.DetailsActivity;
import com.elvotia.gametools.utils.ToastUtil;

class BackupResultCallback implements OnFinishListener {
  final BackupAdapter adapter;

  BackupResultCallback(BackupAdapter adapter) {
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
      // Started from the adapter's context without FLAG_ACTIVITY_NEW_TASK, so that context should
      // be an Activity.
      Intent intent = new Intent(adapter.getContext(), DetailsActivity.class);
      intent.putExtra("data", saveFile);
      adapter.getContext().startActivity(intent);
    }
  }
}
