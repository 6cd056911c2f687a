/*
 * Base for background tasks that keep a Context, can show a non-cancelable loading dialog while
 * running, and hand results to an optional OnFinishListener. onPreExecute creates and shows the
 * dialog, and onPostExecute cancels it, both on the UI thread. The task subclasses call
 * deliverResult after the base onPostExecute.
 */
package com.elvotia.gametools.comm;

import android.content.Context;
import android.os.AsyncTask;

import com.elvotia.gametools.view.LoadingDialog;

/**
 * 带有Context对象和带有进度条支持的异步任务。
 */
public abstract class ContextAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private Context context;
	private boolean showDialog;
	private LoadingDialog dialog;
	private OnFinishListener<Result> listener;
	
	public ContextAsyncTask(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}
	
	/**
	 * 设置线程执行时，是否显示进度条，默认不显示。
	 */
	public void setShowDialog(boolean showDialog) {
		// Must be set before execute: onPostExecute cancels the dialog whenever the flag is on,
		// but only onPreExecute creates the dialog.
		this.showDialog = showDialog;
	}
	
	public void setOnFinishListener(OnFinishListener<Result> listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(this.showDialog) {
			dialog = new LoadingDialog(context);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}

		if( this.showDialog ) {
			dialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if( showDialog ) {
			dialog.cancel();
		}
	}
	
	public void deliverResult(Result rs) {
		if( listener != null ) {
			listener.onFinish(rs);
		}
	}
}
