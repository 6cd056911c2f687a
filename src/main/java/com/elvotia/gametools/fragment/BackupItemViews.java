package com.elvotia.gametools.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one BackupView row. The fields are public and filled in by the owning adapter
 * after inflation.
 */
public class BackupItemViews {

	/**
	 * Only owner is set here. The view fields stay null until the adapter assigns them.
	 */
	public BackupItemViews(BackupItemAdapter adapter) {
		this.owner = adapter;
	}

	public RelativeLayout rootLayout;
	public ImageView icon;
	public TextView titleText;
	public LinearLayout nameColumn;
	public LinearLayout noRootTag;
	public TextView versionText;
	public LinearLayout backupButton;
	/**
	 * The adapter that created this holder. It is set once in the constructor.
	 */
	final BackupItemAdapter owner;
}
