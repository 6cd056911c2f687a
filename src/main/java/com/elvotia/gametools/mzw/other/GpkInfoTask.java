/*
 * Parses a gpk package on a worker thread and reports the result to a listener. It reads the
 * manifest, verifies it against the file, extracts icon.png, and decodes application.apk in place
 * if needed. Everything is unpacked into the shared unzip directory.
 */
package com.elvotia.gametools.mzw.other;

import android.os.AsyncTask;

import com.xiaobai.libs.base.install.InstallUtils;
import com.xiaobai.libs.base.install.MManifest;
import com.xiaobai.libs.base.install.apken.ApkEN;
import com.elvotia.gametools.utils.StoragePaths;

import java.io.File;

/**
 * 解析gpk包信息task
 */
public class GpkInfoTask extends AsyncTask<String, String, MManifest> {

    private String gpkPath;
    private String unzipPath;
    private GpkInfoListener listener;

    public GpkInfoTask(GpkInfoListener listener) {
        this.listener = listener;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the unzip directory is fixed before any
        // extraction starts.
        unzipPath = StoragePaths.UNZIP_PATH;
    }

    @Override
    protected MManifest doInBackground(String... params) {
        // The first argument is the gpk path. It is kept in a field so that onPostExecute can pass
        // it back.
        gpkPath = params[0];
        MManifest manifest = null;

        try {
            File gpkFile = new File(gpkPath);

            manifest = InstallUtils.getManifest(gpkPath, unzipPath);
            int verifyResult = InstallUtils.checkGpk(manifest, gpkFile);

            // 1000 表示校验通过
            if (verifyResult != 1000) {
                // Called from the worker thread. Because null is then returned, gpkInfo still
                // receives a null manifest afterwards.
                listener.verifyFail(verifyResult);
                return null;
            }
            //解析icon
            MzwUtils.zipToFile(gpkPath, unzipPath, "icon.png");
            //解码apk
            String apkPath = unzipPath + "/application.apk";
            if (ApkEN.needDecode(apkPath)) {
                ApkEN.decode(apkPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable, including one from extraction or decoding, results in a null manifest
            // and no verifyFail callback.
            manifest = null;
        }

        return manifest;
    }

    @Override
    protected void onPostExecute(MManifest manifest) {
        super.onPostExecute(manifest);
        listener.gpkInfo(manifest, gpkPath);

    }

    /**
     * gpk解析监听
     */
    public interface GpkInfoListener {

        void gpkInfo(MManifest manifest, String gpkPath);

        void verifyFail(int resultCode);
    }
}
