/*
 * Progress dialog with a transparent theme and a single text view. The view is looked up once in
 * the constructor and then rewritten by setMessage or by the two fixed-text helpers.
 */
package com.elvotia.gametools.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvotia.gametools.R;

/**
 *	等待对话框
 *
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;
	
	public LoadingDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		
		this.setContentView( R.layout.layout_dialog_loading );
		// This lookup must follow setContentView, because before that the dialog has no content
		// view to search.
		messageView = (TextView) this.findViewById( R.id.progress_text );
	}
	
	public void setMessage ( CharSequence message ) {
		
		messageView.setText( message );
	}
	
	public void showWaiting () {
		messageView.setText( "请稍后..." );
	}
	
	public void showLoggingIn () {
		messageView.setText( "正在登陆..." );
	}

}
