package com.elvotia.gametools.archive;

import android.content.Context;

import com.jaldara.archive.RestoreArchiveClient;
import com.jaldara.archive.RestoreListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.renveno.game.archive.listener.ArchiveListener;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.view.ArchiveProgressDialog;

/**
 * 非Root恢复存档: the game's own archive service writes the archive back. Progress and the result
 * show in an ArchiveProgressDialog, as a root restore's do: "open game" after, "retry" on a
 * failure. Build it on the UI thread.
 */
public class ServiceRestoreExecutor implements RestoreListener {

    private RestoreArchiveClient client;

    private ArchiveProgressDialog dialog;

    /** The dialog's callback: progress, end and error codes go to its handler. */
    private ArchiveListener restoreCallback;

    /** The game in the dialog's terms; open game starts its package. */
    private com.elvotia.gametools.http.mzw.SaveFile game = new com.elvotia.gametools.http.mzw.SaveFile();

    public ServiceRestoreExecutor(Context context, SaveFile saveFile) {
        this(context, saveFile, null);
    }

    /** Shows progress and the result in the given dialog, or in a new one when it is null. */
    public ServiceRestoreExecutor(Context context, SaveFile saveFile, ArchiveProgressDialog shown) {
        // The client reports back to this executor, so the listener is set before start asks it to
        // bind.
        client = new RestoreArchiveClient(context, saveFile);
        client.setListener(this);
        game.setPackageName(saveFile.getPackageName());
        game.setVersionCode(saveFile.getVersionCode());
        game.setLocalPath(saveFile.getLocalPath());
        // A dialog passed in is reused as it is, but game is still filled from saveFile, since the
        // end and error callbacks hand it over.
        dialog = shown != null ? shown : new ArchiveProgressDialog(context, game);
        restoreCallback = dialog.getRestoreCallback();
    }

    /**
     * The dialog is shown first so that progress has a window. The bind then starts the restore,
     * whose result arrives through the callbacks below.
     */
    public void start() {
        dialog.show();
        client.requestBind();
    }

    /**
     * The dialog is already showing from start, so there is nothing to do here.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long current, long total) {
        restoreCallback.onProgress(current, total);
    }

    @Override
    public void onComplete(SaveFile file) {
        LogUtils.log("非Root恢复存档完成: " + file.getPackageName());
        // The client is unbound before the dialog hears of the result, on success and on failure
        // alike.
        client.requestUnbind();
        restoreCallback.onFileEnd(game);
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.log("非Root恢复存档失败: " + errorCode);
        client.requestUnbind();
        restoreCallback.onFileError(game, errorCode);
    }
}
