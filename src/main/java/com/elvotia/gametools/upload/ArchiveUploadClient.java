package com.elvotia.gametools.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xiaobai.protocol.ProtocolEncoder;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.SaveGameBean;
import com.elvotia.gametools.http.UploadRequest;
import com.elvotia.gametools.utils.DeviceUtils2;
import com.elvotia.gametools.utils.JsonUtils;
import com.elvotia.gametools.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.kymjs.aframe.http.HttpConfig;
import org.kymjs.aframe.http.KJFileParams;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.StringCallBack;

public class ArchiveUploadClient {
	private Context context;
	private KJHttp http;

	public ArchiveUploadClient(Context context) {
		this.context = context;
	}

	public void upload(OauthAccessToken token, UArchiveBean json,
			StringCallBack callback) {
		try {
			String uploadData = encodeRequest(token, json);
			doPost(uploadData, json, callback);
		} catch (Exception e) {
			LogUtils.log("上传存档异常!", e);
			if (callback != null) {
				callback.onFailure(e, 0, "上传存档异常!");
			}
		}
	}

	private HttpConfig buildConfig() {
		HttpConfig config = new HttpConfig();
		config.setContentType("multipart/form-data");
		config.setCharSet("UTF-8");
		return config;
	}

	private synchronized void doPost(String uploadData, UArchiveBean json,
			StringCallBack callback) throws FileNotFoundException {
		if (TextUtils.isEmpty(uploadData) || json == null)
			throw new NullPointerException("上传的信息为NULL!");
		http = new KJHttp(buildConfig());
		KJFileParams params = new KJFileParams();
		File icon = new File(json.getIconCachePath());
		File backup = new File(json.getLocalPath());
		params.put("upload_data", uploadData);

		params.put("imgFile", new FileInputStream(icon), icon.getName() + ".png");
		params.put("file", new FileInputStream(backup), backup.getName());
		if (null != callback) {
			callback.setProgress(true); // 开启进度显示
		}
		http.urlPost(
				"https://www.gamebackup.example:9082/gameBackup/uploadGameBackup.action",
				params, callback);
	}

	private String encodeRequest(OauthAccessToken token, UArchiveBean json) {
		ProtocolEncoder encoder = new ProtocolEncoder(1, "uid");
		return new String(encoder.encode(JsonUtils.toJson(buildRequest(token, json))));
	}

	private UploadRequest buildRequest(OauthAccessToken token, UArchiveBean json) {
		if (null == token || null == json)
			throw new NullPointerException("请求内容不能为NULL!");
		UploadRequest request = new UploadRequest();
		request.setUid(token.getUid());
		request.setImei(DeviceUtils2.getDeviceId());
		request.setMark(token.getMark());
		request.setToken(token.getToken());
		SaveGameBean bean = new SaveGameBean();
		int dateTime = (int) (json.getDateTimeMillis() / 1000);
		bean.setUid(Integer.parseInt(token.getUid()));
		bean.setUname(json.getAuthor());
		bean.setGameName(json.getAppName());
		bean.setPackageName(json.getPackageName());
		bean.setVersion(json.getVersionName());
		bean.setVersionCode(json.getVersionCode());
		bean.setTitle(json.getTitle());
		bean.setDescrip(json.getDescription());
		bean.setMobleBrand(android.os.Build.BRAND);
		bean.setModel(json.getModel());
		bean.setSize(json.getSize());
		bean.setMd5(json.getMd5());
		bean.setStime(dateTime);
		bean.setCid(0);
		bean.setIfShare(json.isShare());
		request.setSaveGameBean(bean);
		return request;
	}
}
