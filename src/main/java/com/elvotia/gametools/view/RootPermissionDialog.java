/*
 * Confirmation dialog built from base_dialog_layout, whose right button carries an action tag that
 * RootDialogClickListener carries out. The package-private fields hold that action's input: the
 * downloads or backups to remove, the save file for the callback, and the listener told about
 * changes. The handler is created on the constructing thread's Looper and forwards message 1 to
 * viewChangeListener.
 */
package com.elvotia.gametools.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiaobai.libs.base.download.manager.Downloadable;
import com.elvotia.gametools.R;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.mzw.download.DownloadModule;

import java.util.ArrayList;

public class RootPermissionDialog extends Dialog {
	
	Context context;
	ViewChangeListener viewChangeListener;
	DownloadModule downloadModule;
	
	SaveFile saveFile;
	
	ArrayList<Downloadable> downloads = new ArrayList<Downloadable>();
	ArrayList<BackupBean> backups = new ArrayList<BackupBean>();
	
	private TextView messageText;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	SaveFileCallback callback;
	
	Handler handler = new Handler(new RootDialogHandlerCallback(this));
	
	private View.OnClickListener clickListener = new RootDialogClickListener(this);
	
	Runnable grantRunnable = new RootGrantRunnable(this);
	

	public RootPermissionDialog(Context context) {
		super(context, R.style.app_dialog);
		this.context = context;
		// The content view must be set before the findViewById lookups below, or they would return
		// null.
		setContentView(R.layout.base_dialog_layout);
		
		downloadModule = DownloadModule. getInstance();
		
		messageText = (TextView) findViewById(R.id.message);
		titleText = (TextView) findViewById(R.id.title);
		leftButton = (Button) findViewById(R.id.left_button);
		rightButton = (Button) findViewById(R.id.right_button);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}

	public void showRootRequired() {
		messageText. setText("需要Root权限才能处理存档，是否继续？");
		leftButton. setText("先看看");
		rightButton. setText("授权");
		// Tag 102 makes a confirm click start the root check, pass saveFile to the callback and
		// close the dialog.
		rightButton. setTag(Integer.valueOf(102));
	}
	
	public void showGrantFailed() {
		messageText. setText("失败了>_<，没有Root权限或储存空间不足。");
		leftButton. setText("先看看");
		rightButton. setText("去Root");
		// Tag 103 makes a confirm click open a market search with the term root.
		rightButton. setTag(Integer.valueOf(103));
	}

	public void setCallback(SaveFileCallback callback) {
		this.callback = callback;
	}
	
	public void setSaveFile(SaveFile saveFile) {
		this.saveFile = saveFile;
	}
}
