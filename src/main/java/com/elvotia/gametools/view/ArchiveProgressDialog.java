/*
 * Shows a game save restore as a dialog that switches between a message panel with confirm and
 * cancel buttons and a progress panel. Its helper classes share its package-private views and
 * fields: the backup, restore and download callbacks report from worker threads by posting to
 * handler, whose ArchiveDialogHandler updates the views. ArchiveDialogClickListener reads the
 * confirm button's tag to choose the next action. Entry points are the show methods and the two
 * callback getters.
 */
package com.elvotia.gametools.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renveno.game.archive.listener.ArchiveListener;
import com.renveno.game.archive.listener.ArchiveObserver;
import com.elvotia.gametools.worker.FetchFinishListener;
import com.elvotia.gametools.http.mzw.SaveFile;

public class ArchiveProgressDialog extends Dialog {
	/**
	 * Field initializers run after super() and before the constructor body, so the handler and
	 * listeners exist before the views are bound; the Handler uses the Looper of the thread
	 * constructing the dialog.
	 */
	Handler handler = new Handler(new ArchiveDialogHandler(this));
    TextView progressText;
    ProgressBar progressBar;
    RelativeLayout messageLayout;
    TextView contentText;
    TextView subContentText;
    Button confirmButton;
    private Button cancelButton;
    LinearLayout progressLayout;
    TextView titleText;
    SaveFile saveFile;
    Context context;
    ViewChangeListener viewChangeListener;
    ArchiveListener restoreCallback = new RestoreCallback(this);
    View.OnClickListener clickListener = new ArchiveDialogClickListener(this);
    FetchFinishListener downloadCallback = new GameDownloadCallback(this);
    private ArchiveObserver backupCallback = new BackupCallback(this);


    public ArchiveProgressDialog(Context context, SaveFile saveFile)
    {
        // Views are found only after setContentView; both buttons share clickListener, which tells
        // them apart by view id.
        super(context, 2131361794);
        this.context = context;
        this.saveFile = saveFile;
        setContentView(2130903091);
        messageLayout = (RelativeLayout)findViewById(2131099851);
        progressText = (TextView)findViewById(2131099705);
        progressBar = (ProgressBar)findViewById(2131099703);
        contentText = (TextView)findViewById(2131099740);
        subContentText = (TextView)findViewById(2131099852);
        titleText = (TextView)findViewById(2131099739);
        progressLayout = (LinearLayout)findViewById(2131099747);
        cancelButton = (Button)findViewById(2131099741);
        cancelButton.setText("\u53D6\u6D88");
        confirmButton = (Button)findViewById(2131099742);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    public void showDownloadPrompt()
    {
        messageLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        confirmButton.setText("\u4E0B\u8F7D");
        confirmButton.setTag(Integer.valueOf(100));
        titleText.setText("\u63D0\u793A");
        contentText.setText("\u6CA1\u6709\u5B89\u88C5\u8BE5\u6E38\u620F\uFF0C\u662F\u5426\u4E0B\u8F7D\uFF1F");
        subContentText.setText("\u662F\u5426\u4E0B\u8F7D\uFF1F");
        // Rebinding matters when an earlier confirm tap detached the listener.
        confirmButton.setOnClickListener(clickListener);
    }

    public void showRestorePrompt()
    {
        messageLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        confirmButton.setText("\u786E\u5B9A");
        titleText.setText("\u63D0\u793A");
        contentText.setText("\u6062\u590D\u6700\u521D\u59CB\u7684\u5B58\u6863\u6570\u636E\uFF1F");
        // Tag 104 makes confirm restore from the local backup stored in the database.
        confirmButton.setTag(Integer.valueOf(104));
        confirmButton.setOnClickListener(clickListener);
    }

    public void setViewChangeListener(ViewChangeListener viewchangelistener)
    {
        viewChangeListener = viewchangelistener;
    }

    public SaveFile getSaveFile()
    {
        return saveFile;
    }

    public void showVersionWarning()
    {
        // Posts message 7 instead of touching views, so it can be called from a worker thread; the
        // show methods above change views directly and belong on the dialog's thread.
        handler.sendEmptyMessage(7);
    }

    /** The game's original is recorded: the view-change listener shows its restore (message 6). */
    public void showOriginalRecorded()
    {
        handler.sendEmptyMessage(6);
    }

    public ArchiveListener getRestoreCallback()
    {
        return restoreCallback;
    }

    public ArchiveObserver getBackupCallback()
    {
        return backupCallback;
    }

}
