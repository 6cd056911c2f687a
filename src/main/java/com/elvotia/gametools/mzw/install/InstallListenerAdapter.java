/*
 * Implements every InstallListener callback as a no-op, so a subclass overrides only the events it
 * needs. InstallNotification uses it this way to receive progress.
 */
package com.elvotia.gametools.mzw.install;

import com.xiaobai.libs.base.install.InstallData;
import com.xiaobai.libs.base.install.InstallListener;
import com.xiaobai.libs.base.install.MManifest;

public class InstallListenerAdapter implements InstallListener<InstallData> {
	@Override
	public void onSuccess(InstallData bean, Boolean isRepairInstall) {
	}

	@Override
	public void onLoadAttributes(InstallData bean, MManifest mm) {
	}

	@Override
	public void onPrepare(Boolean isRepairInstall, InstallData bean) {
	}

	@Override
	public void onProgress(Long current, Long total, InstallData bean) {
	}

	@Override
	public void onCancel(InstallData bean) {
	}

	@Override
	public void onError(Integer errorCode, Throwable throwable, InstallData bean) {
	}

	@Override
	public boolean continueProcess() {
		return false;
	}

	@Override
	public void notifyData() {
	}

	@Override
	public void verifyComplete(InstallData bean) {
	}

	@Override
	public void onLaunchSystemInstall(InstallData bean, String filepath) {
	}

	@Override
	public void onInstallApk(InstallData data) {
	}
}
