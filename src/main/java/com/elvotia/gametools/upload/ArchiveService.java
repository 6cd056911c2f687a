/*
 * Android started service that turns each start intent into an upload job for one ArchiveUploader,
 * which it creates in onCreate and resets in onDestroy. onStartCommand reads an int type and a
 * serialized SaveFile from the intent extras. dispatchUpload then either re-queues every locally
 * stored pending archive or saves and queues the new one, after toArchiveBean copies the SaveFile
 * fields into a UArchiveBean.
 */
package com.elvotia.gametools.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.LogUtils;

public class ArchiveService extends Service {
    private ArchiveUploader uploader;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploader = new ArchiveUploader(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != uploader) {
            uploader.reset();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	int result;
        if (null == intent) {
        	result = super.onStartCommand(intent, flags, startId);
        } else {
        	// A missing upload_type extra falls back to 40962, which dispatchUpload treats as a
        	// retry of local archives, so an intent with no extras only restarts pending uploads.
        	int type = intent.getIntExtra("upload_type", 40962);
        	SaveFile data = (SaveFile) intent.getSerializableExtra("upload_data");
        	dispatchUpload(type, data);
        	result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }
    
    private void dispatchUpload(int type, SaveFile saveFile) {
    	if (40962 == type) {
    		LogUtils.log("重新启动上传任务");
    		uploader.retryLocal(); //上传本地存挡
    	} else {
    		LogUtils.log("添加上传任务");
    		// A null SaveFile gives a null bean, which saveAndUpload ignores.
    		uploader.saveAndUpload(toArchiveBean(saveFile));
    	}
    }
    
    private UArchiveBean toArchiveBean(SaveFile f) {
    	UArchiveBean bean = null;
    	if (f != null) {
    		bean = new UArchiveBean();
    		bean.setAppName(f.getAppName());
    		bean.setPackageName(f.getPackageName());
    		bean.setVersionCode(f.getVersionCode());
    		bean.setVersionName(f.getVersionName());
    		bean.setTitle(f.getTitle());
    		bean.setShortDesc(f.getShortDesc());
    		bean.setDescription(f.getDescription());
    		bean.setDateTimeMillis(f.getDateTimeMillis());
    		bean.setDate(f.getDate());
    		bean.setSize(f.getSize());
    		bean.setMd5(f.getMd5());
    		bean.setLocalPath(f.getLocalPath());
    		bean.setIconCachePath(f.getIconCachePath());
    		bean.setUid(f.getUid());
    		bean.setAuthor(f.getAuthor());
    		bean.setMail(f.getMail());
    		bean.setShare(f.isShare());
    	}
    	return bean;
    }
}
