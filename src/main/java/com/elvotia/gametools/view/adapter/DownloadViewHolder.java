package com.elvotia.gametools.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaobai.libs.base.install.InstallRequest;
import com.elvotia.gametools.mzw.other.GameItem;

/**
 * One row of the download list: its game, and installRequest, the install this row shows if any.
 */
public class DownloadViewHolder {

	/**
	 * Null when this row shows no install.
	 */
	public InstallRequest installRequest;

	public GameItem gameItem;

	/**
	 * Plain public fields with no logic: the code that inflates the row fills the views, and
	 * binding reads them back.
	 */
	public ImageView iconImg;

	public TextView titleText;

	public TextView sizeText;

	public TextView percentText;

	public TextView errorText;

	public TextView actionText;

	public ProgressBar progressBar;

	public CheckBox checkBox;
}
