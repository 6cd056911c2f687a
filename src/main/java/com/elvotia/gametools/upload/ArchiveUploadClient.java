/*
 * Sends one archive to the backup server as a multipart POST. upload builds an UploadRequest from
 * the token and archive, serializes it to JSON and encodes it with ProtocolEncoder. doPost
 * attaches that string with the icon and the backup file, then posts asynchronously through KJHttp
 * with the caller's callback. Any exception thrown while building or posting is logged and
 * reported through callback.onFailure with error number 0 instead of propagating.
 */
package com.elvotia.gametools.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xiaobai.protocol.ProtocolEncoder;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.SaveGameBean;
import com.elvotia.gametools.http.UploadRequest;
import com.elvotia.gametools.utils.DeviceUtils;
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

	public void upload(OauthAccessToken token, UArchiveBean archive,
			StringCallBack callback) {
		try {
			String uploadData = encodeRequest(token, archive);
			doPost(uploadData, archive, callback);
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

	private synchronized void doPost(String uploadData, UArchiveBean archive,
			StringCallBack callback) throws FileNotFoundException {
		// Rejecting empty data here routes the NullPointerException through upload's catch, so the
		// caller sees onFailure rather than a crash.
		if (TextUtils.isEmpty(uploadData) || archive == null)
			throw new NullPointerException("上传的信息为NULL!");
		http = new KJHttp(buildConfig());
		KJFileParams params = new KJFileParams();
		// Both paths must name readable files: a missing one makes FileInputStream throw
		// FileNotFoundException, which also ends in onFailure.
		File icon = new File(archive.getIconCachePath());
		File backup = new File(archive.getLocalPath());
		params.put("upload_data", uploadData);

		// The icon part gets .png appended to its file name, e.g. a cached icon named abc is sent
		// as abc.png, while the backup keeps its own name.
		params.put("imgFile", new FileInputStream(icon), icon.getName() + ".png");
		params.put("file", new FileInputStream(backup), backup.getName());
		if (null != callback) {
			callback.setProgress(true); // 开启进度显示
		}
		http.urlPost(
				"https://www.gamebackup.example:9082/gameBackup/uploadGameBackup.action",
				params, callback);
	}

	private String encodeRequest(OauthAccessToken token, UArchiveBean archive) {
		// The encoded bytes are turned back into a String with the platform default charset.
		ProtocolEncoder encoder = new ProtocolEncoder(1, "uid");
		return new String(encoder.encode(JsonUtils.toJson(buildRequest(token, archive))));
	}

	private UploadRequest buildRequest(OauthAccessToken token, UArchiveBean archive) {
		if (null == token || null == archive)
			throw new NullPointerException("请求内容不能为NULL!");
		UploadRequest request = new UploadRequest();
		request.setUid(token.getUid());
		request.setImei(DeviceUtils.getDeviceId());
		request.setMark(token.getMark());
		request.setToken(token.getToken());
		SaveGameBean bean = new SaveGameBean();
		// Server time is in whole seconds: millis are divided by 1000 and cast to int, e.g.
		// 1500000000123 ms becomes 1500000000.
		int dateTime = (int) (archive.getDateTimeMillis() / 1000);
		// The token uid must be a decimal integer string; otherwise parseInt throws
		// NumberFormatException, which upload catches.
		bean.setUid(Integer.parseInt(token.getUid()));
		bean.setUname(archive.getAuthor());
		bean.setGameName(archive.getAppName());
		bean.setPackageName(archive.getPackageName());
		bean.setVersion(archive.getVersionName());
		bean.setVersionCode(archive.getVersionCode());
		bean.setTitle(archive.getTitle());
		bean.setDescrip(archive.getDescription());
		bean.setMobleBrand(android.os.Build.BRAND);
		bean.setModel(archive.getModel());
		bean.setSize(archive.getSize());
		bean.setMd5(archive.getMd5());
		bean.setStime(dateTime);
		bean.setCid(0);
		bean.setIfShare(archive.isShare());
		request.setSaveGameBean(bean);
		return request;
	}
}
