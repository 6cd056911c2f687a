/*
 * Shows one status-bar notification for a background install and updates its percentage text as
 * the InstallManager reports progress. init must run first: it stores the context, gets the
 * notification service and registers this object as a manager listener. Progress callbacks pass
 * through a Handler to the thread that created this object, which finds the notification by
 * install file path and posts it again.
 */
package com.elvotia.gametools.mzw.install;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.xiaobai.libs.base.install.InstallData;
import com.xiaobai.libs.base.install.InstallListener;
import com.xiaobai.libs.base.install.InstallManager;
import com.elvotia.gametools.R;
import com.elvotia.gametools.utils.FileUtils;

import java.util.HashMap;

public class InstallNotification extends InstallListenerAdapter implements InstallListener<InstallData> {
	static private InstallNotification instance = null;
	private Context context;
	private InstallManager installManager;
	NotificationManager m_NotificationManager;
	/**
	 * Notifications are stored by NotificationBean.getPath() but looked up by the install data's
	 * file path, so the two must match for progress to appear.
	 */
	HashMap<String, Notification> mNotifys = new HashMap<String, Notification>();

	private InstallNotification() {
	}

	public static InstallNotification getInstance() {
		if (instance == null) {
			instance = new InstallNotification();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		this.installManager = InstallManager.getInstance(context);
		installManager.registerListener(this);
		m_NotificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	};

	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {

			InstallData bean = (InstallData) msg.obj;
			int percent = msg.what;
			Notification noti = mNotifys.get(bean.getData().getFilePath());
			if (noti != null) {
				// Example: percent 42 sets the text to "42%". All posts use id 0, so each one
				// replaces the previous notification.
				noti.contentView.setTextViewText(R.id.tv, percent + "%");
				m_NotificationManager.notify(0, noti);
			}
			return false;
		}
	});

	@Override
	public void onProgress(Long current, Long total, InstallData bean) {
		// Only the bean's own percent is used; current and total are ignored.
		int percent = bean.getPercent();
		Message message = new Message();
		message.obj = bean;
		message.what = percent;
		handler.sendMessage(message);
	}

	public void showNotification(NotificationBean bean) {
		Bitmap bm = null;
		// An empty path is passed when no icon is set, and a null bitmap falls back to the default
		// icon below.
		bm = FileUtils.getBitmap(bean.getIconPath() != null && !"".equals(bean.getIconPath()) ? bean.getIconPath() : "");
		Notification noti = new Notification();
		noti.icon = R.drawable.ic_stat_notify_gui;
		noti.when = System.currentTimeMillis();
		noti.tickerText = bean.getAppName();
		mNotifys.put(bean.getPath(), noti);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notifycation_layout);
		if (bm == null) {
			contentView.setImageViewResource(R.id.iv, R.drawable.ic_stat_notify_gui);
		} else {
			contentView.setImageViewBitmap(R.id.iv, bm);
		}
		contentView.setTextViewText(R.id.tv_name, bean.getAppName());
		noti.contentView = contentView;
		if (bean.getBackClass() != null) {
			Intent intent = new Intent(context, bean.getBackClass());
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			Bundle bundle = new Bundle();// 创建Bundle对象
			// FileExplorer and NotificationBean go in as Serializable extras under these keys.
			bundle.putSerializable("FileExplorer", bean.getExplorer());
			bundle.putSerializable("NotificationBean", bean);
			intent.putExtra("bundle", bundle);// 将Bundle放进Intent
			// Request code 0 with FLAG_UPDATE_CURRENT means a later notification replaces the
			// extras of this pending intent.
			noti.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		m_NotificationManager.notify(0, noti);
	}

	public void cancelNotification() {
		// Unregisters from the manager before clearing, so later progress no longer reaches this
		// object until init runs again.
		this.installManager.unregisterListener(this);
		m_NotificationManager.cancelAll();
	}
	
}
