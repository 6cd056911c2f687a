/*
 * Holds the child views of one add-app row so they are looked up once per row rather than on every
 * bind; AppListAdapter.createViewHolder fills the fields.
 */
package com.elvotia.gametools.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppViewHolder {

	final AppListAdapter adapter;
	
	public AppViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	public RelativeLayout itemLayout;

	public ImageView iconView;

	public TextView nameView;
	
	public TextView descView;

	public CheckBox selectBox;
}
