/*
 * Handles the game details fetched after the download prompt: with details it queues a download,
 * records the event and sends message 8, which opens the GameManage screen. Without them it opens
 * the market page for the package and closes the dialog.
 */
package com.elvotia.gametools.view;

import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.worker.FetchFinishListener;
import com.elvotia.gametools.http.mzw.GameDetailsItem;
import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.DeviceUtils;

class GameDownloadCallback implements FetchFinishListener {
    final ArchiveProgressDialog dialog;

    GameDownloadCallback(ArchiveProgressDialog progressDialog)
    {
        dialog = progressDialog;
    }

    @Override
    public void onFinish(GameDetailsItem details)
    {
        String packageName = dialog.saveFile.getPackageName();
        // A null result from the loader is the only path to the market fallback.
        if (details != null) {
            GameItem gameItem = BackupUtil.toGameItem(details);
            DownloadModule.getInstance().start(gameItem);
            UmengStatistics.reportGameDownload(GlobalApplication.instance, gameItem.getTitle());
            dialog.handler.sendEmptyMessage(8);
        } else {
            DeviceUtils.openMarketDetail(packageName, dialog.context);
            dialog.cancel();
        }

    }
}
