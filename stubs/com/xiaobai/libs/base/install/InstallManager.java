// Stand-in for the maker's GPK/APK installer library (com.xiaobai.libs.base.install, on no
// registry): installs queued requests one at a time on a worker thread. An .apk goes straight on;
// a .gpk is checked and its application.apk unpacked (with progress) into the temp path. The
// system install itself is the device's: the listeners get onLaunchSystemInstall with the APK's
// path and hand it to the system installer (ACTION_VIEW, application/vnd.android.package-archive).
// The game data inside a .gpk is not copied anywhere. Listeners are called on the main thread.
package com.xiaobai.libs.base.install;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaobai.libs.base.install.apken.ApkEN;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InstallManager {
    static final int ERROR_UNZIP = 1003;

    private static InstallManager instance;

    private final List<InstallListener<InstallData>> listeners = new CopyOnWriteArrayList<InstallListener<InstallData>>();
    private final List<InstallData> waiting = new ArrayList<InstallData>();
    private final List<InstallData> running = new ArrayList<InstallData>();
    private final List<InstallRequest> stopped = new ArrayList<InstallRequest>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String tempPath;

    private InstallManager() {
    }

    public static synchronized InstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    public void registerListener(InstallListener<InstallData> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(InstallListener<InstallData> listener) {
        listeners.remove(listener);
    }

    /** Where a .gpk's APK is unpacked. */
    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    /** Queues the request (once) and runs the queue. */
    public synchronized void install(InstallRequest request) {
        if (find(waiting, request) == null && find(running, request) == null) {
            waiting.add(new InstallData(request));
            tell(l -> l.notifyData());
        }
        runWaitItems();
    }

    /** A waiting request is dropped; a running one ends at its next step. Both are told onCancel. */
    public synchronized void stop(InstallRequest request) {
        final InstallData data = find(waiting, request);
        if (data != null) {
            waiting.remove(data);
            tell(l -> l.onCancel(data));
        } else if (find(running, request) != null && !stopped.contains(request)) {
            stopped.add(request);
        }
    }

    /** Requests waiting or running. */
    public synchronized int getRunningCount() {
        return waiting.size() + running.size();
    }

    public synchronized InstallData[] getRunningBeans() {
        return running.toArray(new InstallData[running.size()]);
    }

    /** Starts the next waiting request if none is running. */
    public synchronized void runWaitItems() {
        if (running.isEmpty() && !waiting.isEmpty()) {
            final InstallData data = waiting.remove(0);
            running.add(data);
            new Thread(() -> process(data), "install").start();
        }
    }

    private static InstallData find(List<InstallData> list, InstallRequest request) {
        for (InstallData data : list) {
            if (data.getData().equals(request)) {
                return data;
            }
        }
        return null;
    }

    private synchronized boolean isStopped(InstallData data) {
        return stopped.contains(data.getData());
    }

    private void process(final InstallData data) {
        try {
            String path = data.getData().getFilePath();
            tellAndWait(l -> l.onPrepare(false, data));
            if (isStopped(data)) {
                tell(l -> l.onCancel(data));
                return;
            }
            File file = new File(String.valueOf(path));
            if (!file.isFile()) {
                tell(l -> l.onError(InstallUtils.ERROR_NOT_EXIST, null, data));
                return;
            }
            if (data.getLength() == 0) {
                data.setLength(file.length());
            }
            String apkPath = path;
            if (path.endsWith(".gpk")) {
                final MManifest manifest = InstallUtils.getManifest(path, tempPath);
                tell(l -> l.onLoadAttributes(data, manifest));
                final int check = InstallUtils.checkGpk(manifest, file);
                if (check != InstallUtils.GPK_OK) {
                    tell(l -> l.onError(check, null, data));
                    return;
                }
            }
            tellAndWait(l -> l.verifyComplete(data));
            if (!continueProcess() || isStopped(data)) {
                tell(l -> l.onCancel(data));
                return;
            }
            if (path.endsWith(".gpk")) {
                apkPath = unpackApk(data, file);
                if (apkPath == null) {
                    tell(l -> l.onCancel(data));
                    return;
                }
                if (ApkEN.needDecode(apkPath)) {
                    ApkEN.decode(apkPath);
                }
            }
            final String apk = apkPath;
            tell(l -> l.onInstallApk(data));
            tell(l -> l.onLaunchSystemInstall(data, apk));
            tell(l -> l.onSuccess(data, false));
        } catch (final IOException e) {
            tell(l -> l.onError(ERROR_UNZIP, e, data));
        } finally {
            synchronized (this) {
                running.remove(data);
                stopped.remove(data.getData());
            }
            tell(l -> l.notifyData());
            runWaitItems();
        }
    }

    /** Unpacks application.apk into the temp path; null if stopped on the way. */
    private String unpackApk(final InstallData data, File gpk) throws IOException {
        String name = gpk.getName().substring(0, gpk.getName().length() - ".gpk".length());
        File dir = new File(tempPath != null ? tempPath : gpk.getParent(), name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File apk = new File(dir, "application.apk");
        ZipFile zip = new ZipFile(gpk);
        try {
            ZipEntry entry = zip.getEntry("application.apk");
            data.total = entry.getSize() > 0 ? entry.getSize() : gpk.length();
            data.current = 0;
            InputStream in = zip.getInputStream(entry);
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long told = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isStopped(data)) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    data.current += n;
                    if (data.current - told >= 65536) {
                        told = data.current;
                        final long current = data.current;
                        tell(l -> l.onProgress(current, data.total, data));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            final long current = data.current;
            tell(l -> l.onProgress(current, data.total, data));
            return apk.getAbsolutePath();
        } finally {
            zip.close();
        }
    }

    /** True if any listener wants the install to go on after the package is verified. */
    private boolean continueProcess() {
        final boolean[] answer = new boolean[1];
        tellAndWait(l -> answer[0] |= l.continueProcess());
        return answer[0];
    }

    private void tell(final Consumer<InstallListener<InstallData>> call) {
        handler.post(() -> {
            for (InstallListener<InstallData> listener : listeners) {
                call.accept(listener);
            }
        });
    }

    /** Like tell, and waits until the listeners have run (they may stop the install). */
    private void tellAndWait(Consumer<InstallListener<InstallData>> call) {
        final CountDownLatch done = new CountDownLatch(1);
        tell(call);
        handler.post(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
