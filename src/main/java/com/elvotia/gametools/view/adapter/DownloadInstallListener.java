/*
 * Reflects download and install events for an InstallRequest onto its row in DownloadListAdapter.
 * Each callback looks up a holder in adapter.holders by the event's request. It touches views only
 * when that holder exists and still shows the same request, so events for rows now bound to
 * another request are dropped. onPrepare also compares free storage with the file size and stops
 * the request through adapter.installModule when space is short. onLaunchSystemInstall hands the
 * file to DeviceUtils.installApk.
 */
package com.elvotia.gametools.view.adapter;

import android.text.format.Formatter;
import android.view.View;

import com.xiaobai.libs.base.install.InstallData;
import com.xiaobai.libs.base.install.InstallListener;
import com.xiaobai.libs.base.install.InstallRequest;
import com.xiaobai.libs.base.install.MManifest;
import com.elvotia.gametools.R;
import com.elvotia.gametools.mzw.install.InstallTools;
import com.elvotia.gametools.store.SystemResources;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.FileUtils;
import com.elvotia.gametools.utils.ResourceUtils;

import java.io.File;

/**
 * 	下载安装监听器.
 *
 */
class DownloadInstallListener implements InstallListener<InstallData> {

	final DownloadListAdapter adapter;
	
	DownloadInstallListener ( DownloadListAdapter adapter ) {
		
		this.adapter = adapter;
	}
	
	@Override
	public void onSuccess(InstallData data, Boolean isRepairInstall) {

		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );

		if( null != holder && request.equals( holder.installRequest ) ){
			
			holder.actionText.setText(R.string.install_sys_msg);
			long length = data.getLength();
			holder.sizeText.setText( Formatter.formatFileSize( adapter.context, length ) );
			holder.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(Integer errorCode, Throwable throwable, InstallData data) {

		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );
		
		if( null != holder && request.equals( holder.installRequest ) ){

			// InstallTools turns the error code into text. The size, percent and progress views
			// are hidden, so only the error and the action label remain.
			String error = InstallTools.getDetailErrorString( adapter.context, errorCode);
			holder.errorText.setText(error);
			holder.actionText.setText(R.string.install_sys_msg);
			holder.sizeText.setVisibility(View.GONE);
			holder.percentText.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onProgress(Long downloadedSize, Long totalSize, InstallData data) {

		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );
		// The percent comes from the data itself, not from downloadedSize and totalSize, and it is
		// read even when no matching row is shown.
		int percent = data.getPercent();
					
		if( null != holder && request.equals( holder.installRequest ) ){
			
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress( percent );
			holder.progressBar.setMax( 100 );
			holder.percentText.setText( percent + "%" );
			// While progressing, the size text shows a fixed unknown-size message plus an ellipsis
			// rather than byte counts.
			holder.sizeText.setText( ResourceUtils.getString( R.string.play_download_size_unkown_msg) + "..." );
				
		}
	}

	@Override
	public void verifyComplete(InstallData data) {

		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );
		
		if( null != holder && request.equals( holder.installRequest ) ){
		}
	}

	@Override
	public void onPrepare(Boolean isRepairInstall, InstallData data) {
		
		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );

		String path = data.getData().getFilePath();
		// fileSize stays 0 when the path is null or empty or when the size lookup throws. In that
		// case the space check below passes for any non-negative free size.
		long sdAvailSize = SystemResources.getFreeStorageBytes();// sd可用空间
		long fileSize = 0L;
		
		if ( !"".equals(path) && path != null ) {
			try{
				fileSize = FileUtils.getFileSize( new File( path ) );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}

		// Example: with 300,000,000 bytes free and a 400,000,000-byte file, the condition holds,
		// so the row shows the insufficient-storage error and the request is stopped. With
		// 500,000,000 bytes free, the row switches to downloading at 0.
		if( sdAvailSize < fileSize ){
			
			if( null != holder && request.equals( holder.installRequest ) ) {
				try{
				
					String message = ResourceUtils.getString( R.string.insufficient_memory_install_error );
					holder.errorText.setText( message );
					holder.actionText.setText( R.string.install_sys_msg );
					holder.sizeText.setVisibility(View.GONE);
					holder.percentText.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
				} catch ( Throwable e ) {
					e.printStackTrace();
				}
			}

			// stop runs whether or not a matching row is shown, so the request halts even for rows
			// not on screen.
			adapter.installModule.stop( data.getData() );
			
		} else if( null != holder && request.equals( holder.installRequest ) ){

			holder.progressBar.setVisibility(View.VISIBLE);
			holder.percentText.setVisibility(View.VISIBLE);
			holder.actionText.setText( R.string.detail_download_msg );
			holder.progressBar.setProgress(0);
		}
	}

	@Override
	public void onCancel(InstallData data) {

		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );
		
		if( null != holder && request.equals( holder.installRequest ) ){
		}
	}

	@Override
	public void onLoadAttributes(InstallData data, MManifest manifest) {

	}

	@Override
	public boolean continueProcess() {
		
		return true;
	}

	@Override
	public void onInstallApk(InstallData data) {
		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );
		
		// Both halves are formatted from data.getLength(), so the text reads as complete, for
		// example "12 MB/12 MB".
		String totalSize = Formatter.formatFileSize( adapter.context, data.getLength() );
		String currentSize = Formatter.formatFileSize( adapter.context, data.getLength() );
		String fileSizeString = currentSize + "/" + totalSize;
		
		if( null != holder && request.equals( holder.installRequest ) ){
			
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress( 100 );
			holder.progressBar.setMax( 100 );
			holder.sizeText.setText( fileSizeString );
			// INVISIBLE hides the percent but keeps its layout space, so the row does not shift.
			holder.percentText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void notifyData() {
		
	}

	@Override
	public void onLaunchSystemInstall(InstallData data, String filePath) {
		InstallRequest request = data.getData();
		DownloadViewHolder holder = adapter.holders.get( request );
		
		String totalSize = Formatter.formatFileSize( adapter.context, data.getLength() );
		String currentSize = Formatter.formatFileSize( adapter.context, data.getLength() );
		String fileSizeString = currentSize + "/" + totalSize;
		
		if( null != holder && request.equals( holder.installRequest ) ){
			
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress( 100 );
			holder.progressBar.setMax( 100 );
			holder.sizeText.setText( fileSizeString );
			holder.percentText.setVisibility(View.INVISIBLE);
			
			File file = new File( filePath );
			// The system install is launched only when the matching row is shown; otherwise the
			// file is left untouched here.
			DeviceUtils.installApk( adapter.context, file );
		}
	}
}
