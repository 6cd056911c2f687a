/*
 * Copies a checkbox's new state into the select flag of the ContentInfo stored as its tag; a
 * checkbox with no tag changes nothing.
 */
package com.elvotia.gametools.view;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elvotia.gametools.view.AddAppList.ContentInfo;

class AppListCheckListener implements OnCheckedChangeListener {

	final AddAppList list;
	
	AppListCheckListener(AddAppList list) {
		this.list = list;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    	ContentInfo info = (ContentInfo) button.getTag();
    	if (null != info) {
    		info.select = isChecked;
    	}
	}
}
