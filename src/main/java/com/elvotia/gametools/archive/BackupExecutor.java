package com.elvotia.gametools.archive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaldara.archive.RestoreArchiveClient;
import com.jaldara.archive.RestoreListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.utils.ToastUtil;

/**
 * 非Root恢复存档: the game's own archive service writes the archive back, and the result shows
 * as a toast. Build it on the UI thread.
 */
public class BackupExecutor implements RestoreListener {

    private RestoreArchiveClient client;

    private Handler handler = new Handler(Looper.getMainLooper());

    public BackupExecutor(Context context, SaveFile saveFile) {
        client = new RestoreArchiveClient(context, saveFile);
        client.setListener(this);
    }

    public void start() {
        client.requestBind();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onComplete(SaveFile s) {
        LogUtils.log("非Root恢复存档完成: " + s.getPackageName());
        client.requestUnbind();
        showResult("恢复存档成功");
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.log("非Root恢复存档失败: " + errorCode);
        client.requestUnbind();
        showResult("恢复存档失败");
    }

    private void showResult(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(text);
            }
        });
    }
}
