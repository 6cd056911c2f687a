/*
 * Toggles the select flag of the ContentInfo tagged on a tapped app_item_layout row, then
 * refreshes the adapter so the row's checkbox is rebound to the new value.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.view.AddAppList.ContentInfo;

class AppListClickListener implements View.OnClickListener {

	final AddAppList list;
	
	AppListClickListener(AddAppList list) {
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.app_item_layout == id) {
			ContentInfo info = (ContentInfo)v.getTag();
			info.select = !info.select;
			list. adapter.notifyDataSetChanged();
		}
	}
}
