package com.elvotia.gametools.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.elvotia.gametools.R;
import com.elvotia.gametools.backup.BackupPathManager;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.fragment.MainFragment;
import com.elvotia.gametools.mzw.install.InstallService;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.store.ApplicationStore;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.upload.ArchiveService;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.StorageUtils;

/**
 * 启动界面: the welcome splash stays while StartupTask prepares the app on a worker thread, then
 * the tab host (MainFragment) opens and this activity finishes.
 */
public class StartupActivity extends Activity {

	/** 闪屏最短显示时间(毫秒) */
	private static final long SPLASH_TIME = 1500;

	/**
	 * Set by StartupTask; a later launch in the same process goes straight to the tab host.
	 */
	static boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		// initialized is static, so it lasts as long as the process. A new process runs the full
		// startup again.
		if (initialized) {
			onStartupFinished();
		} else {
			// The start time is taken before any work, so SPLASH_TIME counts from creation, not
			// from when the work ends.
			new StartupTask(this, System.currentTimeMillis()).execute();
		}
	}

	/**
	 * 运行环境: reports whether the device is rooted, with the app version
	 */
	void initEnvironment() {
		UmengStatistics.reportHaveRoot(StorageUtils.getVersionName(this),
				DeviceUtils.isDeviceRooted());
	}

	/**
	 * 存储目录: xbbackup and xbbackuptemp/iconCache
	 */
	void initStorage() {
		BackupPathManager paths = BackupPathManager.getInstance();
		// The mkdirs results are not checked. It returns false both when the directory already
		// exists and when creation fails.
		paths.getBackupDir().mkdirs();
		paths.getIconCacheDir().mkdirs();
	}

	/**
	 * 数据库, and the local backups and installed apps read before the first screen
	 */
	void initDatabase() {
		// Called only for its side effect, and before the two stores load. The returned helper is
		// not used.
		DatabaseManager.getHelper();
		BackupStore.getInstance().loadBackups();
		ApplicationStore.getInstance().reload();
	}

	/**
	 * 图片加载配置: set by GlobalApplication, so a screen opened by a link has it too
	 */
	void initConfig() {
	}

	/**
	 * 后台服务: resumes the pending uploads and the queued installs
	 */
	void initServices() {
		startService(new Intent(this, ArchiveService.class));
		startService(new Intent(this, InstallService.class));
	}

	/**
	 * Keeps the splash up for at least SPLASH_TIME after startTime.
	 */
	void delayUntilReady(long startTime) {
		// Example: with 400 ms of work, rest = 1500 - 400 = 1100 ms of sleep on the calling
		// thread. Work taking 1500 ms or more leads to no sleep.
		long rest = SPLASH_TIME - (System.currentTimeMillis() - startTime);
		if (rest > 0) {
			try {
				Thread.sleep(rest);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, and the startup goes on.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 启动完成, on the UI thread
	 */
	void onStartupFinished() {
		// Finishing right after starting the tab host keeps the splash out of the back stack.
		startActivity(new Intent(this, MainFragment.class));
		finish();
	}
}
