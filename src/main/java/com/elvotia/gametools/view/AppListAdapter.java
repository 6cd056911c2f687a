/*
 * Binds each ContentInfo entry of the add-app list to a row inflated from add_app_list_item and
 * caches the row's child views in an AppViewHolder. The click and check listeners come from the
 * owning AddAppList. Each row stores its ContentInfo as the tag of both its layout and its
 * checkbox, so those listeners can find the entry they act on.
 */
package com.elvotia.gametools.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.base.BaseItemAdapter;
import com.elvotia.gametools.view.AddAppList.ContentInfo;

class AppListAdapter extends BaseItemAdapter<ContentInfo, AppViewHolder> {

	final AddAppList list;
	
	AppListAdapter(AddAppList list, Context context) {
		super(context);
		this.list = list;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		// attachToRoot is false because the list view adds the row itself; the parent is passed
		// only so the layout params resolve.
		return inflater. inflate(R.layout.add_app_list_item, parent, false);
	}

	@Override
	public AppViewHolder createViewHolder(View convertView) {
		AppViewHolder viewHolder = new AppViewHolder(this);
        viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.app_item_layout);
        viewHolder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
        viewHolder.nameView = (TextView) convertView.findViewById(R.id.app_name);
        viewHolder.descView = (TextView) convertView.findViewById(R.id.app_desc);
        viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
        viewHolder.itemLayout.setOnClickListener(list.itemClickListener);
        viewHolder.selectBox. setOnCheckedChangeListener(list.checkListener);
        return viewHolder;
	}

	@Override
	public void bindView(int position, AppViewHolder viewHolder,
			ContentInfo info) {
		if (null != viewHolder && null != info) {
	    	viewHolder.iconView.setImageDrawable(info.getIcon());
	    	viewHolder.nameView.setText(info.getLabel());
	    	viewHolder.descView.setText(info.desc);
	    	viewHolder.selectBox.setTag(info);
	    	viewHolder.itemLayout.setTag(info);
	    	// The box is checked last on purpose: the checkbox tag already points at this info, so
	    	// the check listener fired by setChecked writes the same value back to this row's own
	    	// entry rather than to the entry bound before.
	    	viewHolder.selectBox.setChecked(info.select);
	  	}
	}
}
