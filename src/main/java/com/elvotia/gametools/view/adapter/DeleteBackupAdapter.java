/*
 * List adapter for deletable backups that reads every row from the BackupStore singleton by
 * position and keeps no copy of its own. Count and items therefore follow the store's current
 * contents. getView reuses rows through a ViewHolder kept in the view tag and fills it from the
 * BackupBean. It also loads the icon with Universal Image Loader.
 */
package com.elvotia.gametools.view.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.R;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.utils.ImageOptions;

import java.io.Serializable;

/**
 * adapter of delete backup list view.
 *
 */
public class DeleteBackupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BackupStore backupStore;
	private Context context;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	
	public DeleteBackupAdapter ( Context context ) {
		
		this.context = context;
		inflater = LayoutInflater.from( context );
		backupStore = BackupStore.getInstance();
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}
	
	@Override
	public Object getItem(int position) {
		
		return getBackup(position);
	}

	@Override
	public int getCount() {
		
		return backupStore.getBackupCount();
	}

	public BackupBean getBackup ( int position ) {
		
		return backupStore.getBackup(position);
	}
	
	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so an item's id changes if its place in the store
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets its
		// holder back from the tag.
		if( null == convertView ) {
			
			holder = new ViewHolder();
			convertView = inflater.inflate( R.layout.item_delete_backup, null );
			
			holder.iconImg = (ImageView) convertView.findViewById( R.id.iv_icon );
			holder.appnameText = (TextView) convertView.findViewById( R.id.txt_game_name );
			holder.versionNameText = (TextView) convertView.findViewById( R.id.txt_game_version );
			holder.fileSizeText = (TextView) convertView.findViewById( R.id.txt_game_size );
			holder.descriptionText = (TextView) convertView.findViewById( R.id.txt_description );
			holder.deleteBox = (CheckBox) convertView.findViewById( R.id.ck_item );
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		BackupBean bean = getBackup(position);
		holder.appnameText.setText( bean.getAppName() );
		String description = bean.getDescription().trim();
		
		holder.appnameText.setText( bean.getAppName() );
		holder.versionNameText.setText("v" + bean.getVersionName() );
		
		// Converts the byte count into a readable unit; for example, 2048 shows as roughly 2 kB.
		String fileSize = Formatter.formatFileSize(context, bean.getSize());
		holder.fileSizeText.setText(fileSize);
		
		holder.descriptionText.setText( description );
		// The checkbox is set on every bind, so a recycled row never keeps the previous row's
		// tick.
		holder.deleteBox.setChecked( bean.isChecked() );
				
		String iconUrl = bean.getIconUrl();
		// Each bind retargets the possibly recycled ImageView to this row's icon URL.
		imageLoader.displayImage( iconUrl, holder.iconImg, ImageOptions.displayOptions, ImageOptions.loadingListener );
		
		return convertView;
	}
	
	/**
	 * view holder of delete backup.
	 *
	 */
	public class ViewHolder implements Serializable {

		private static final long serialVersionUID = 1L;
		
		public ImageView iconImg;
		public TextView appnameText;
		public TextView versionNameText;
		public TextView fileSizeText;
		public TextView descriptionText;
		public CheckBox deleteBox;
	}
	
}
