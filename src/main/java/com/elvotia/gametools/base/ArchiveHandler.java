/*
 * Applies download events on the thread that built the adapter: what 1 asks the Refreshable owner
 * to reload when one is set, 2 rebinds every visible row so each re-queries its task status and
 * progress, and 3 rebinds and shows a non-null message as a toast.
 */
package com.elvotia.gametools.base;

import android.os.Handler;
import android.os.Message;

import com.elvotia.gametools.utils.ToastUtil;

class ArchiveHandler extends Handler {
  final ArchiveAdapter adapter;

  ArchiveHandler(ArchiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (1 == msg.what) {
      //刷新状态
      if (null != adapter.listener) {
        adapter.listener.refresh();
      }
    } else if (2 == msg.what) {
      //下载进度
      adapter.notifyDataSetChanged();
    } else if (3 == msg.what) {
      //下载错误，提示信息
      adapter.notifyDataSetChanged();
      if (null != msg.obj) {
        ToastUtil.showToast(msg.obj.toString());
      }
    }
  }
}
