/*
 * Receives the KJHttp response for one upload and routes it to the owning ArchiveUploader.
 * onSuccess decodes the reply with parseSid and passes the returned sid to onUploadSuccess. Any
 * exception there, including a rejected reply, is turned into onFailure, which logs it and calls
 * onUploadFailed.
 */
package com.elvotia.gametools.upload;

import android.text.TextUtils;

import com.xiaobai.protocol.Packet;
import com.elvotia.gametools.http.UploadGameBackupResponse;
import com.elvotia.gametools.utils.JsonUtils;
import com.elvotia.gametools.utils.LogUtils;

import java.io.IOException;

import org.kymjs.aframe.http.StringCallBack;

class UploadResponseCallback extends StringCallBack {
	final ArchiveUploader owner;

	UploadResponseCallback(ArchiveUploader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		try {
			owner.onUploadSuccess(parseSid(result));
			LogUtils.log("上传本地存档成功!");
		} catch (Exception e) {
			onFailure(e, 0, "处理结果异常!");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		LogUtils.log("上传存档异常! >> " + strMsg, t);
		owner.onUploadFailed();
	}

	private int parseSid(String result) throws IOException {
		if (TextUtils.isEmpty(result))
			throw new NullPointerException("返回数据为NULL!");
		Packet packet = Packet.decode(result);
		if (null == packet)
			throw new IOException("解密数据为NULL!");
		// The decoded packet must carry command 65536 and the JSON body a responseCode of 80001;
		// anything else counts as a failed upload.
		if (65536 != packet.getHeader().getCommand())
			throw new IOException("返回的消息数据异常!");
		UploadGameBackupResponse response = JsonUtils.fromJson(packet.getBody(),
				UploadGameBackupResponse.class);
		if (null == response
				|| 80001 != response
						.getResponseCode()) {
			throw new IOException("返回的结果异常!");
		}
		return response.getSid();
	}
}
