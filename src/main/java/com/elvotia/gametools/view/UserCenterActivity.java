package com.elvotia.gametools.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.gametools.R;
import com.elvotia.gametools.backup.BackupPathManager;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.tasks.RequestTask;
import com.elvotia.gametools.tasks.ResponseCallback;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.ImageOptions;

import java.io.File;

/**
 * 个人中心: the signed-in account with its head icon and nickname; changes the head icon (a camera
 * picture, uploaded and then set on the account), opens the nickname and password screens, and
 * logs out.
 */
public class UserCenterActivity extends BaseButtonActivity {

	/**
	 * Package-private fields are shared with the listener, handler and callback classes.
	 */
	OauthAccessToken userInfo; // 当前账号
	String headIconFile; // 拍照保存的头像文件
	boolean loggingOut; // 是否正在注销
	ResponseCallback headIconListener = new HeadIconResponseListener(this); // 修改头像返回结果
	/**
	 * Built while the activity is constructed on the UI thread, so the callback runs there when
	 * the upload thread sends to it.
	 */
	Handler handler = new Handler(new UserCenterHandlerCallback(this)); // 头像上传完成
	private ResponseCallback logoutListener = new LogoutResponseListener(this); // 注销返回结果
	private View.OnClickListener changeClickListener = new UserCenterClickListener(this);

	private ImageView headIcon;
	private TextView nicknameText;
	private TextView usernameText;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		setTitleText("\u4e2a\u4eba\u4e2d\u5fc3");
		headIcon = (ImageView) findViewById(R.id.headicon_img);
		nicknameText = (TextView) findViewById(R.id.nickname);
		usernameText = (TextView) findViewById(R.id.user_name);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		findViewById(R.id.change_head).setOnClickListener(changeClickListener);
		findViewById(R.id.change_nickname).setOnClickListener(changeClickListener);
		findViewById(R.id.change_password).setOnClickListener(changeClickListener);
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
		// Fixed file name: every capture targets the same file in the icon cache directory.
		headIconFile = new File(BackupPathManager.getInstance().getIconCacheDir(),
				"head_icon.jpg").getPath();
	}

	/**
	 * The nickname screen may have changed the account, so it is read again on every return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so logout uses the account as it was at the last return to this
		// screen.
		userInfo = UserSession.loadToken();
		nicknameText.setText(userInfo.getNickname());
		usernameText.setText(userInfo.getUsername());
		// with no head icon the layout's default head image stays
		if (!TextUtils.isEmpty(userInfo.getHeadIcon())) {
			ImageLoader.getInstance().displayImage(userInfo.getHeadIcon(), headIcon,
					ImageOptions.displayOptions, ImageOptions.loadingListener);
		}
	}

	/**
	 * 拍照: the camera writes the picture to headIconFile
	 */
	Intent createPhotoIntent() {
		File file = new File(headIconFile);
		// The directory is created before the camera is asked to write into it.
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK starts the upload. A cancelled capture starts
		// nothing. The upload runs on its own thread and reports through handler.
		if (2 == requestCode && Activity.RESULT_OK == resultCode) {
			new Thread(new HeadIconUploadRunnable(this)).start();
		}
	}

	/**
	 * 注销: the server drops the token, and this device forgets the account at once
	 */
	private void logout() {
		// loggingOut is never reset here, so further taps are ignored while the activity finishes.
		if (loggingOut) {
			return;
		}
		loggingOut = true;
		Request request = new Request();
		request.setUid(userInfo.getUid());
		request.setToken(userInfo.getToken());
		request.setMark(userInfo.getMark());
		request.setImei(DeviceUtils.getDeviceId());
		new RequestTask(request, "https://www.server.example:9081/user/logout.action", logoutListener).execute();
		// Local state is cleared right after the request starts, without waiting for
		// logoutListener. The device is therefore logged out whatever the server answers.
		UserSession.setLogin(false);
		// An empty OauthAccessToken is stored in place of the account, rather than the entry being
		// removed.
		UserSession.saveToken(new OauthAccessToken());
		finish();
	}
}
