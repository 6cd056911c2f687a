/*
 * Activity shown as a modal progress dialog that backs up the one save record passed in the "data"
 * extra. All UI changes travel as messages through BackupHandler. initWidget posts state 1, which
 * resets the view and starts one of two paths: the extraction client, reporting to BackupCallback,
 * or a root task on a new thread, reporting to RootBackupCallback. Each path later posts progress,
 * an upload request or an error. State 2 shows the result text and the OK button, and OK is the
 * only way to close the dialog because the back key is consumed.
 */
package com.elvotia.gametools.ui.archive;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldara.archive.ExtractArchiveClient;
import com.jaldara.archive.ExtractListener;
import com.renveno.game.archive.listener.ArchiveObserver;
import com.elvotia.gametools.R;
import com.elvotia.gametools.backup.BackupFileHelper;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.task.RootBackupTask;
import com.elvotia.gametools.utils.BackupPathUtils;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 存档备份以及进度提示对话
 * 
 */
public class BackupDialog extends BaseActivity {

    @BindView(id = R.id.store_title, click = false)
    private TextView backupTitle;
    @BindView(click = false, id = R.id.store_progress)
    TextView backupProgress;
    @BindView(click = false, id = R.id.store_progressbar)
    ProgressBar backupProgressbar;
    @BindView(click = false, id = R.id.store_result)
    private TextView backupResult;
    @BindView(click = true, id = R.id.store_ok)
    private Button ok;

    /**
     * The handler is built with the no-argument constructor during field initialisation, so it
     * binds to the looper of the thread creating the activity. Callbacks from worker threads reach
     * the views only through it.
     */
    Handler handler = new BackupHandler(this);

    SaveFile saveFile;

    /**
     * The last percentage shown. BackupCallback compares against it to drop repeated progress
     * posts, and updateState resets it to 0.
     */
    private int progress;

    /**
     * 1 while backing up and 2 once finished. Progress messages are applied only while this is 1.
     */
    private int state;

    ExtractArchiveClient extractClient;

    BackupFileHelper backupStorage;

    private ExtractListener extractListener = new BackupCallback(this);
    private ArchiveObserver rootCallback = new RootBackupCallback(this);

    @Override
    public void setRootView() {
        setContentView(R.layout.dialog_backup);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        super.initData();
        backupStorage = new BackupFileHelper(this);
        saveFile = (SaveFile) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        sendState(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (R.id.store_ok == id) {
            finish();
        }
    }

    public Context getContext() {
        return this;
    }

    public int getState() {
        return state;
    }

    public void setSaveFile(SaveFile saveFile) {
        this.saveFile = saveFile;
    }

    public SaveFile getSaveFile() {
        return saveFile;
    }

    public int getCurrentProgress() {
        return progress;
    }

    public void setCurrentProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Message 65537 carries the state in arg1 and a result code in arg2. The handler runs
     * updateState and then handleResult with both.
     */
    void sendStateMessage(int state, int result) {
        Message.obtain(handler, 65537, state, result).sendToTarget();
    }

    void sendState(int state) {
        sendStateMessage(state, 0);
    }

    final void startUpload() {
        Message.obtain(handler, 65539).sendToTarget();
    }

    final void sendBackupFailed() {
        sendErrorMessage(61448);
    }

    /**
     * Errors are not shown directly. The handler turns message 65540 into state 2 with the code as
     * its result, and getResultText then picks the text.
     */
    final void sendErrorMessage(int error) {
        Message.obtain(handler, 65540, error, 0).sendToTarget();
    }

    // state 1: backing up, state 2: finished
    final void updateState(int state) {
        this.state = state;
        if (1 == state) {
            ok.setVisibility(View.GONE);
            backupResult.setVisibility(View.GONE);

            backupProgress.setVisibility(View.VISIBLE);
            backupProgressbar.setVisibility(View.VISIBLE);
            backupTitle.setText(R.string.store_title);
            backupProgress.setText(getString(R.string.store_resolve));

        } else if (2 == state) {
            ok.setVisibility(View.VISIBLE);
            backupResult.setVisibility(View.VISIBLE);

            backupProgress.setVisibility(View.GONE);
            backupProgressbar.setVisibility(View.GONE);
            backupTitle.setText(R.string.store_title);
        }
        setCurrentProgress(0);
        backupProgressbar.setProgress(0);
    }

    void handleResult(int state, Message message) {
        if (1 == state) {
            startBackup(getSaveFile());
        } else if (2 == state) {
            backupResult.setText(getResultText(message.arg2));
        }
    }

    /**
     * Result 0 is success. Codes 61442, 61443 and 61445 share the no-root text. Any unmatched
     * code, including 61448 from sendBackupFailed, falls back to the generic failure text.
     */
    private String getResultText(int result) {
        String text = "备份存档失败";
        if (result == 0) {
            text = "存档提取完毕，稍后将自动同步到服务器（超过256K的存档只在WiFi下同步)";
        } else if (61441 == result) {
            text = "SD卡未挂载无法备份游戏";
        } else if (61442 == result || 61443 == result
                || 61445 == result) {
            text = "没有Root权限,无法备份游戏";
        } else if (61447 == result) {
            text = "当前游戏没有可备份的存档文件";
        }
        return text;
    }

    /**
     * 开始备份存档
     */
    private void startBackup(SaveFile saveFile) {
        // With no record, the dialog stays in state 1 and nothing is started.
        if (saveFile == null) {
            return;
        }
        UmengStatistics.TIMEEVENT.BackupTime.start();
        // Non-root saves use the extraction client: it is bound here, and BackupCallback asks it
        // to unbind on each outcome. Root saves run RootBackupTask on a plain thread.
        if (!saveFile.isRootWay()) {
            UmengStatistics.reportUpBackupProgress("非Root备份存档");
            extractClient = new ExtractArchiveClient(getContext(), BackupPathUtils.getBackupPath(saveFile.getPackageName(),
                    saveFile.getVersionCode()));
            extractClient.setListener(extractListener);
            extractClient.requestBind();
        } else {
            UmengStatistics.reportUpBackupProgress("Root备份存档");
            RootBackupTask task = new RootBackupTask(saveFile, rootCallback);
            new Thread(task).start();
        }

    }
}
