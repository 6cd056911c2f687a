// Stand-in for the maker's GPK/APK installer library (com.xiaobai.libs.base.install, on no
// registry): the steps of an install, told on the main thread. continueProcess() is asked after
// the package is verified; the install goes on if any listener answers true.
package com.xiaobai.libs.base.install;

public interface InstallListener<T> {
    void onSuccess(T bean, Boolean isRepairInstall);

    void onLoadAttributes(T bean, MManifest mm);

    void onPrepare(Boolean isRepairInstall, T bean);

    void onProgress(Long current, Long total, T bean);

    void onCancel(T bean);

    void onError(Integer errorCode, Throwable throwable, T bean);

    boolean continueProcess();

    void notifyData();

    void verifyComplete(T bean);

    /** The APK at filepath is ready: the listener hands it to the system installer. */
    void onLaunchSystemInstall(T bean, String filepath);

    void onInstallApk(T bean);
}
