/*
 * Deletes backed-up archives on the server and then locally, off the UI thread. doInBackground
 * needs a logged-in session with a non-empty uid and builds a delete request from the first list
 * passed to execute. It posts that request as an encoded protocol packet, and only when the server
 * accepts it does it remove the matching local database rows and their files. The optional loading
 * dialog and the callback run on the UI thread around that work, and any failure ends with false.
 */
package com.elvotia.gametools.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.xiaobai.protocol.Packet;
import com.xiaobai.protocol.ProtocolEncoder;
import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.http.BaseResponse;
import com.elvotia.gametools.http.DeleteBackupRequest;
import com.elvotia.gametools.http.HttpClientHelper;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.JsonUtils;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ArchiveDeleteTask extends AsyncTask<List<ArchiveBean>, Void, Boolean> {

	private DeleteCallback callback;
	private boolean showProgress;
	private Context context;
	private LoadingDialog progressDialog;

	public ArchiveDeleteTask(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Set this before execute, since onPreExecute decides whether the dialog is created and
	 * onPostExecute reads the flag again.
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setCallback(DeleteCallback callback) {
		this.callback = callback;
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setMessage("正在删除...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (showProgress) {
            progressDialog.show();
        }
    }

	@Override
    protected Boolean doInBackground(List<ArchiveBean>... params) {
        boolean result = false;
        if (params != null && params.length > 0) {
            if (UserSession.isLogin()) {
                OauthAccessToken token = UserSession.loadToken();
                if (!TextUtils.isEmpty(token.getUid())) {
                    try {
                        DeleteBackupRequest backupRequest = this.buildDeleteRequest(token, params[0]);
                        // requestDelete throws on an empty or malformed reply and returns false on
                        // a rejected one; in either case the local archives stay untouched.
                        if (this.requestDelete(backupRequest)) {
                            deleteLocalArchives(params[0]);
                            result = true;
                        }
                    } catch (Exception e) {
                        LogUtils.error("删除存档异常!", e);
                    }
                }
            }
        }
        return result;
    }

	@Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (showProgress) {
            progressDialog.cancel();
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

	private boolean deleteLocalArchives(List<ArchiveBean> data) {
		if (data != null && !data.isEmpty()) {
			ArchiveManager manager = new ArchiveManager();
			for (ArchiveBean archive : data) {
				// Every local row with the same sid and cid is removed, not only the object passed
				// in, and each row's file is deleted too.
				List<ArchiveBean> archives = manager.queryArchives(archive.getSid(), archive.getCid());
				if (archives != null && !archives.isEmpty()) {
					for (ArchiveBean item : archives) {
						manager.deleteArchive(item.getId());
						this.deleteFile(item.getLocalPath());
					}
				}
			}
			return true;
		}
		return false;
	}

	private void deleteFile(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			// Only regular files are deleted; missing paths and directories are left alone.
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	private boolean requestDelete(DeleteBackupRequest request) throws IOException {
		boolean result = false;
		if (request != null) {
			HttpClientHelper httpClientHelper = new HttpClientHelper();
			byte[] response = httpClientHelper
					.post("https://backup.example:9082/gameBackup/deleteBackup.action", this.encodeRequest(request), true);
			if (response == null || response.length == 0) {
				throw new IOException("后台返回的数据为NULL!");
			}
			Packet packet = this.decodePacket(response);
			// The header result code must be 65536 and the JSON body's response code 80001 for the
			// deletion to count; a body that parses to null yields false.
			if (packet.getHeader().getResultCode() != 65536) {
				throw new IOException("后台返回的数据不正常!");
			}
			BaseResponse resp = JsonUtils.fromJson(packet.getBody(), BaseResponse.class);
			if (resp != null) {
				result = 80001 == resp.getResponseCode();
			}
		}
		return result;
	}

	private DeleteBackupRequest buildDeleteRequest(OauthAccessToken token, List<ArchiveBean> data) {
		DeleteBackupRequest request = null;
		if (token != null && data != null) {
			request = new DeleteBackupRequest();
			request.setUid(token.getUid());
			request.setImei(DeviceUtils.getDeviceId());
			request.setToken(token.getToken());
			request.setMark(token.getMark());

			List<String> ids = new ArrayList<String>();
			List<String> mzwIds = new ArrayList<String>();
			// Archives with cid 0 go into ids and those with cid 1 into mzwIds, each by its sid;
			// other cid values are left out of the request.
			for (ArchiveBean archive : data) {
				if (archive.getCid() == 0) {
					ids.add(Integer.toString(archive.getSid()));
				} else if (1 == archive.getCid()) {
					mzwIds.add(Integer.toString(archive.getSid()));
				}
			}

			request.setIds(ids);
			request.setMzwIds(mzwIds);
		}
		return request;
	}


    /**
     * Serializes the request to JSON and wraps it with ProtocolEncoder; a null request gives null.
     */
    protected byte[] encodeRequest(Object request) {
        if (request == null) {
            return null;
        } else {
            ProtocolEncoder encoder = new ProtocolEncoder(1, "uid");
            return encoder.encode(this.toJson(request));
        }
    }

	protected Packet decodePacket(byte[] data) throws UnsupportedEncodingException {
		if (data == null) {
			return null;
		}
		return Packet.parse(data);
	}

	protected String toJson(Object request) {
		if (request == null) {
			return "";
		} else if (request instanceof String) {
			// Strings are sent as they are, not serialized to JSON.
			return request.toString();
		} else {
			return JsonUtils.toJson(request);
		}
	}

}
