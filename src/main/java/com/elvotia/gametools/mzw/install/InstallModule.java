/*
 * Bridges the shared InstallManager to app listeners. One internal listener is registered with the
 * manager, and it forwards each install event to every InstallModuleListener in a static set.
 * Before an install proceeds, onPrepare checks the package size against free storage and stops the
 * request if it will not fit. Error codes are turned into text through InstallTools before
 * listeners see them. Construction also initializes the InstallNotification singleton, which
 * registers itself with the same manager to show progress.
 */
package com.elvotia.gametools.mzw.install;

import android.content.Context;

import com.xiaobai.libs.base.install.InstallData;
import com.xiaobai.libs.base.install.InstallListener;
import com.xiaobai.libs.base.install.InstallManager;
import com.xiaobai.libs.base.install.InstallRequest;
import com.xiaobai.libs.base.install.MManifest;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.R;
import com.elvotia.gametools.store.SystemResources;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.FileUtils;
import com.elvotia.gametools.utils.ResourceUtils;
import com.elvotia.gametools.utils.StoragePaths;

import java.io.File;
import java.util.HashSet;

/**
 * @see 安装对象，此对象放到后台运行，直到退出程序
 */
public class InstallModule {

	/**
	 * Callbacks the UI implements. Errors arrive as ready-made strings instead of codes.
	 */
	public interface InstallModuleListener {

		void onPrepare(Boolean isRepairInstall, InstallData bean);

		void onProgress(Long current, Long total, InstallData bean);

		void onSuccess(InstallData bean, Boolean isRepairInstall);

		void onError(String errorString);

		void onCancel(InstallData bean);

		/**
		 * 验证成功界面上做一些处理
		 */
		void verifyComplete(InstallData info);

		/**
		 * 准备安装
		 */
		void readyInstallApk(InstallData info);
	}

	/**
	 * The set is static and a HashSet, so every instance shares it and registering the same
	 * listener twice keeps one entry.
	 */
	static HashSet<InstallModuleListener> mListeners = new HashSet<InstallModuleListener>();

	private InstallListener<InstallData> installListener = new InstallListener<InstallData>() {

		@Override
		public void onSuccess(InstallData bean, Boolean isRepairInstall) {
			// Each listener call has its own try/catch, so one throwing listener does not stop the
			// others; the same pattern repeats in the methods below.
			for (InstallModuleListener l : mListeners) {
				try {
					l.onSuccess(bean, isRepairInstall);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

		@Override
		public void onLoadAttributes(InstallData bean, MManifest mm) {
		}

		@Override
		public void onPrepare(Boolean isRepairInstall, InstallData install) {
			String fullPath = install.getData().getFilePath();
			long fullLength = 0;
			long freeLength = SystemResources.getFreeStorageBytes();// 获取可用储存空间
			
			// If the path is null or empty, or reading the size throws, fullLength stays 0 and the
			// space check below passes.
			if (!"".equals(fullPath) && fullPath != null) {
				try {
					fullLength = FileUtils.getFileSize(new File(fullPath));
					// The measured size is stored on the install data before the check, so
					// listeners receiving onPrepare see it.
					install.setLength(fullLength);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Example: with 50 MB free and a 120 MB package, every listener gets the no-space
			// message and the request is stopped instead of calling onPrepare.
			if (freeLength < fullLength) {// 可用空间不足
				for (InstallModuleListener l : mListeners) {
					try {
						l.onError(ResourceUtils.getString(R.string.no_more_space));
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
				installManager.stop(install.getData());
			} else {
				for (InstallModuleListener l : mListeners) {
					try {
						l.onPrepare(isRepairInstall, install);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onProgress(Long current, Long total, InstallData bean) {
			for (InstallModuleListener l : mListeners) {
				try {
					l.onProgress(current, total, bean);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

		@Override
		public void onCancel(InstallData bean) {
			for (InstallModuleListener l : mListeners) {
				try {
					l.onCancel(bean);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

		@Override
		public boolean continueProcess() {
			return true;// 验证安装包后，返回true为继续安装，返回false为放弃安装。
		}

		@Override
		public void notifyData() {
		}

		@Override
		public void onError(Integer errorCode, Throwable throwable, InstallData bean) {
			for (InstallModuleListener l : mListeners) {
				try {
					// The throwable is dropped, and a code with no mapping yields an empty string.
					l.onError(InstallTools.getDetailErrorString(context, errorCode));
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

		@Override
		public void verifyComplete(InstallData bean) {
			for (InstallModuleListener l : mListeners) {
				try {
					l.verifyComplete(bean);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

		@Override
		public void onLaunchSystemInstall(InstallData bean, String filepath) {
			File apk = new File(filepath);
			// Hands the file path reported by the manager to the system installer through
			// DeviceUtils instead of notifying listeners.
			DeviceUtils.installApk(context, apk);
		}

		@Override
		public void onInstallApk(InstallData bean) {
			for (InstallModuleListener l : mListeners) {
				try {
					// The library's onInstallApk event reaches listeners under the name
					// readyInstallApk.
					l.readyInstallApk(bean);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	};
	Context context;
	private InstallNotification installNotification;
	private static InstallModule instance;

	public static InstallModule getInstance() {
		if (instance == null) {
			instance = new InstallModule();
		}
		return instance;
	}

	InstallManager installManager;

	/**
	 * Registers the listener and sets the temp path on the manager, then initializes the
	 * notification singleton; each construction repeats these registrations.
	 */
	public InstallModule() {
		context = GlobalApplication.appContext;
		installManager = InstallManager.getInstance(context);
		installManager.registerListener(installListener);
		installManager.setTempPath(StoragePaths.TEMP_PATH);
		installNotification = InstallNotification.getInstance();
		installNotification.init(context);
	}

	public void install(InstallRequest installRequest) {
		// Always forces a non-silent install, overriding whatever the caller set.
		installRequest.setSilent(false);
		installManager.install(installRequest);
	}

	public void stop(InstallRequest installRequest) {
		installManager.stop(installRequest);
	}

	/**
	 * 启动后台安装和前台交流通知，可以考虑安装完成和删除安装包自动停掉
	 */
	public void backgroundInstall(NotificationBean bean) {
		// Only shows the notification; the install itself must already have been started through
		// install.
		installNotification.showNotification(bean);
	}

	public void cancelBackgroundInstall() {
		installNotification.cancelNotification();
	}

	public int getRunningCount() {
		return installManager.getRunningCount();
	}

	public InstallData[] getRunningDatas() {
		return installManager.getRunningBeans();
	}

	public void registerListener(InstallModuleListener l) {
		mListeners.add(l);
	}

	public void unregisterListener(InstallModuleListener l) {
		mListeners.remove(l);
	}
}
