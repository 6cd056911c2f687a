/*
 * A started, unbound service that asks the shared InstallManager to run its waiting install items
 * on each start command.
 */
package com.elvotia.gametools.mzw.install;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xiaobai.libs.base.install.InstallManager;

public class InstallService extends Service {
	private InstallManager mInstallManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstallManager = InstallManager.getInstance(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mInstallManager.runWaitItems();
		return super.onStartCommand(intent, flags, startId);
	}
}
