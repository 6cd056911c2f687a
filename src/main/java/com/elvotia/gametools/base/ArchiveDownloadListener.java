/*
 * Turns dispatcher download callbacks into messages on the adapter's handler so list updates run
 * on the handler's thread: start and progress send 2, completion sends 1, and failure sends 3
 * carrying the message text. Message.obtain reuses pooled messages.
 */
package com.elvotia.gametools.base;

import android.os.Message;

import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;

class ArchiveDownloadListener implements DownloadListener {
  final ArchiveAdapter adapter;

  ArchiveDownloadListener(ArchiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onProgress(DownloadTask downloadTask) {
    Message.obtain(adapter.handler, 2).sendToTarget();
  }

  @Override
  public void onFailure(String msg) {
    Message.obtain(adapter.handler, 3, msg).sendToTarget();
  }

  @Override
  public void onComplete(DownloadTask downloadTask) {
    Message.obtain(adapter.handler, 1).sendToTarget();
  }

  @Override
  public void onStart() {
    Message.obtain(adapter.handler, 2).sendToTarget();
  }
}
