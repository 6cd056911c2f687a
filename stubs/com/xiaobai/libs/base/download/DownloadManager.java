// Stand-in for the maker's download library (com.xiaobai.libs.base.download, on no registry): a
// queue that runs at most `limit` downloads at once, each an HTTP GET of getURL() written to
// getSavePath() (resumed with Range after a stop), with state, progress and errors told to the
// listeners on the main thread. Finished items move to the history list. Kept in memory only.
package com.xiaobai.libs.base.download;

import android.os.Handler;
import android.os.Looper;

import com.xiaobai.libs.base.download.manager.DownloadStatus;
import com.xiaobai.libs.base.download.manager.DownloadWraperListener;
import com.xiaobai.libs.base.download.manager.Downloadable;
import com.xiaobai.libs.core.thread.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class DownloadManager {
    // the library's error codes (the app keeps them in DownloaderConstants)
    static final int ERROR_SAVEPATH_NULL = -4003;
    static final int ERROR_MKDIRS = -4004;
    static final int ERROR_STATUS_400 = -3001;
    static final int ERROR_STATUS_500 = -3002;
    static final int ERROR_STATUS_300 = -3003;
    static final int ERROR_STATUS_OTHER = -3004;
    static final int ERROR_IO = -3008;
    static final int ERROR_NOT_FULL = -3009;
    static final int ERROR_TIMEOUT = -3010;
    static final int ERROR_HOST = -3011;

    private static DownloadManager instance;

    private final List<Downloadable> downloads = new ArrayList<Downloadable>();
    private final List<Downloadable> history = new ArrayList<Downloadable>();
    private final Map<Downloadable, TaskStatus> statuses = new HashMap<Downloadable, TaskStatus>();
    private final Map<Downloadable, DownloadTask> running = new HashMap<Downloadable, DownloadTask>();
    private final List<DownloadWraperListener> listeners = new CopyOnWriteArrayList<DownloadWraperListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int limit = 1;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void registerListener(DownloadWraperListener listener) {
        listeners.add(listener);
    }

    /** Most downloads that run at the same time. */
    public synchronized void setLimit(int limit) {
        this.limit = limit;
        schedule();
    }

    /** Queues the item (WAIT); a finished, waiting or running item is left as it is. */
    public synchronized void start(Downloadable item) {
        TaskStatus status = statuses.get(item);
        if (history.contains(item) || running.containsKey(item)
                || (status != null && status.status == DownloadStatus.WAIT)) {
            return;
        }
        if (status == null) {
            status = new TaskStatus(item);
            statuses.put(item, status);
        }
        if (!downloads.contains(item)) {
            downloads.add(item);
            notifyDataChanged();
        }
        if (item.getDownloadStartTime() == 0) {
            item.setDownloadStartTime(System.currentTimeMillis());
        }
        status.errorCode = 0;
        setState(status, DownloadStatus.WAIT);
        schedule();
    }

    /** Stops a waiting or running download; the part already saved is kept for a later start. */
    public synchronized void stop(Downloadable item) {
        TaskStatus status = statuses.get(item);
        if (status == null || history.contains(item)) {
            return;
        }
        DownloadTask task = running.get(item);
        if (task != null) {
            task.stopping = true;
            setState(status, DownloadStatus.STOPING);
        } else if (status.status == DownloadStatus.WAIT) {
            setState(status, DownloadStatus.STOPED);
        }
    }

    /** Takes the item off both lists and deletes its file. */
    public synchronized void cancel(Downloadable item) {
        TaskStatus status = statuses.get(item);
        if (status == null) {
            return;
        }
        downloads.remove(item);
        history.remove(item);
        DownloadTask task = running.get(item);
        if (task != null) {
            task.canceling = true;
            setState(status, DownloadStatus.CANCELING);
        } else {
            deleteFile(item);
            setState(status, DownloadStatus.CANCELED);
        }
        notifyDataChanged();
    }

    /** The item's status; getStatus() of it is null for an item never started. */
    public synchronized TaskStatus getStatus(Downloadable item) {
        TaskStatus status = statuses.get(item);
        return status != null ? status.copy() : new TaskStatus(item);
    }

    public synchronized int getDownloadCount() {
        return downloads.size();
    }

    public synchronized int getHistoryCount() {
        return history.size();
    }

    public synchronized Downloadable getDownloadItem(int i) {
        return i >= 0 && i < downloads.size() ? downloads.get(i) : null;
    }

    public synchronized Downloadable getHistoryItem(int i) {
        return i >= 0 && i < history.size() ? history.get(i) : null;
    }

    private void schedule() {
        for (Downloadable item : downloads) {
            if (running.size() >= limit) {
                return;
            }
            TaskStatus status = statuses.get(item);
            if (status.status == DownloadStatus.WAIT) {
                DownloadTask task = new DownloadTask(status);
                running.put(item, task);
                setState(status, DownloadStatus.STARTING);
                new Thread(task, "download-" + item.getDownloadKey()).start();
            }
        }
    }

    private static void deleteFile(Downloadable item) {
        if (item.getSavePath() != null) {
            new File(item.getSavePath()).delete();
        }
    }

    private void setState(TaskStatus status, DownloadStatus state) {
        status.status = state;
        final TaskStatus snapshot = status.copy();
        tell(l -> l.onStateChanged(snapshot));
    }

    private void notifyProgress(TaskStatus status) {
        final TaskStatus snapshot = status.copy();
        tell(l -> l.onProgress(snapshot));
    }

    private void notifyError(TaskStatus status) {
        final TaskStatus snapshot = status.copy();
        tell(l -> l.onError(snapshot));
    }

    private void notifyDataChanged() {
        tell(l -> l.onDataChanged());
    }

    private void tell(final Consumer<DownloadWraperListener> call) {
        handler.post(() -> {
            for (DownloadWraperListener listener : listeners) {
                call.accept(listener);
            }
        });
    }

    /** One download on its own thread. */
    private class DownloadTask extends Task {
        private final TaskStatus status;
        volatile boolean stopping;
        volatile boolean canceling;

        DownloadTask(TaskStatus status) {
            this.status = status;
        }

        @Override
        public void run() {
            int error;
            try {
                error = download();
            } catch (UnknownHostException e) {
                error = ERROR_HOST;
            } catch (SocketTimeoutException e) {
                error = ERROR_TIMEOUT;
            } catch (IOException e) {
                error = ERROR_IO;
            }
            finish(error);
        }

        /** Fetches the file; 0 when it ended without an error. */
        private int download() throws IOException {
            Downloadable item = status.getItem();
            if (item.getSavePath() == null) {
                return ERROR_SAVEPATH_NULL;
            }
            File file = new File(item.getSavePath());
            File dir = file.getParentFile();
            if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
                return ERROR_MKDIRS;
            }
            long done = file.isFile() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(item.getURL()).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            try {
                int code = conn.getResponseCode();
                if (code == 416 && done > 0 && done == item.getContentLength()) {
                    return 0; // already complete
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0; // the whole file: start over
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    return code >= 500 ? ERROR_STATUS_500 : code >= 400 ? ERROR_STATUS_400
                            : code >= 300 ? ERROR_STATUS_300 : ERROR_STATUS_OTHER;
                }
                long length = conn.getContentLengthLong();
                synchronized (DownloadManager.this) {
                    status.currentLength = done;
                    status.totalLength = length < 0 ? -1 : done + length;
                    if (status.totalLength > 0) {
                        item.setContentLength(status.totalLength);
                    }
                    if (stopping || canceling) {
                        return 0;
                    }
                    setState(status, DownloadStatus.STARTED);
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, done > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long told = done;
                    int n;
                    while (!stopping && !canceling && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        status.currentLength = done;
                        if (done - told >= 65536) {
                            told = done;
                            notifyProgress(status);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                notifyProgress(status);
                if (!stopping && !canceling && status.totalLength > 0 && done < status.totalLength) {
                    return ERROR_NOT_FULL;
                }
                return 0;
            } finally {
                conn.disconnect();
            }
        }

        private void finish(int error) {
            synchronized (DownloadManager.this) {
                Downloadable item = status.getItem();
                running.remove(item);
                if (canceling) {
                    deleteFile(item);
                    setState(status, DownloadStatus.CANCELED);
                } else if (stopping) {
                    setState(status, DownloadStatus.STOPED);
                } else if (error != 0) {
                    status.errorCode = error;
                    setState(status, DownloadStatus.STOPED);
                    notifyError(status);
                } else {
                    setState(status, DownloadStatus.COMPLETING);
                    downloads.remove(item);
                    history.add(item);
                    setState(status, DownloadStatus.COMPLETE);
                    notifyDataChanged();
                }
                schedule();
            }
        }
    }
}
