/*
 * Handles taps on a backup row's action button and container, reading the BackupSelection from the
 * view tag. The action button builds a SaveFile from the bean and hands it to
 * BackupUtil.checkAndRestore with the adapter's fileCallback. The container requests the archive
 * detail and lets detailCallback open it.
 */
package com.elvotia.gametools.base;

import android.app.Activity;
import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.comm.ArchiveDetailTask;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveDetail;
import com.elvotia.gametools.info.BackupSelection;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.LogUtils;

class BackupClickListener implements View.OnClickListener {
  final BackupAdapter adapter;

  BackupClickListener(BackupAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.settings_action == id) {
      //处理该存档
      BackupBean backupBean = ((BackupSelection) v.getTag()).getBackupBean();
      SaveFile saveFile = new SaveFile();
      saveFile.setPackageName(backupBean.getPackageName());
      saveFile.setId(backupBean.getMzwSFId());
      saveFile.setCid(backupBean.getCid());
      saveFile.setVersionCode(backupBean.getVersionCode());
      saveFile.setLocalPath(backupBean.getLocalPath());
      // The cast needs the adapter's context to be an Activity.
      BackupUtil.checkAndRestore((Activity) adapter.getContext(), adapter.fileCallback, saveFile);
    } else if (R.id.settings_item == id) {
      //查看存档详情
      BackupBean backupBean = ((BackupSelection) v.getTag()).getBackupBean();
      RequestArchiveDetail request = new RequestArchiveDetail();
      // The detail is requested with the bean's getMzwSFId value as sid together with its cid,
      // with a dialog requested while the task runs.
      request.setSid(backupBean.getMzwSFId());
      request.setCid(backupBean.getCid());
      LogUtils.log("需要获取的存档详情: " + backupBean.getMzwSFId() + ", " + backupBean.getCid());
      ArchiveDetailTask task = new ArchiveDetailTask(adapter.getContext());
      task.setShowDialog(true);
      task.setOnFinishListener(adapter.detailCallback);
      task.execute(request);
    }
  }
}
