/*
 * Fronts the library's download manager as one shared instance: callers start, stop, cancel and
 * query downloads through it, and register DownloadListener objects for events. The manager
 * reports to wraperListener, which records the latest TaskStatus in progressMaps and passes each
 * event on to every registered listener. begin loads game details on a separate thread and starts
 * a download only when gameItemListener receives a non-null result. getStatus folds the library's
 * states into this class's own codes.
 */
package com.elvotia.gametools.mzw.download;

import android.content.Context;

import com.xiaobai.libs.base.download.DownloadManager;
import com.xiaobai.libs.base.download.TaskStatus;
import com.xiaobai.libs.base.download.manager.DownloadStatus;
import com.xiaobai.libs.base.download.manager.DownloadWraperListener;
import com.xiaobai.libs.base.download.manager.Downloadable;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.loader.GameInfoLoader;
import com.elvotia.gametools.worker.FetchFinishListener;
import com.elvotia.gametools.http.mzw.GameDetailsItem;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.ResourceUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 泛游戏下载功能，界面层统一直接用这个即可
 * 
 */
public class DownloadModule {

	/**
	 * Codes returned by getStatus; NOTHING covers any library state that has no branch there.
	 */
	public static final int DOWNLOAD_STOP = 145;
	public static final int DOWNLOAD_START = 147;
	public static final int DOWNLOAD_WAIT = 148;
	public static final int DOWNLOAD_FINISH = 149;
	public static final int NOTHING = 150;

	private static DownloadModule instance = null;
	private Context context = GlobalApplication.appContext;

	/**
	 * Static and a HashSet, so registering the same listener twice still gives one call per event,
	 * in no set order.
	 */
	static HashSet<DownloadListener> mListeners = new HashSet<>();
	/**
	 * Keyed by Downloadable, so lookups depend on its equals and hashCode; onError does not update
	 * it.
	 */
	static HashMap<Downloadable, TaskStatus> progressMaps = new HashMap<>();

	// make sure the library's Task class is loaded before downloads start
	static {
		// A missing class only prints a stack trace; the module still loads.
		try {
			Class.forName("com.xiaobai.libs.core.thread.Task");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	DownloadWraperListener wraperListener = new DownloadWraperListener() {

		@Override
		public void onStateChanged(TaskStatus status) {
			// Recorded before the listeners run, so a listener that calls getProgress sees this
			// status.
			progressMaps.put(status.getItem(), status);
			for (DownloadListener listener : mListeners) {
				// Each listener is guarded on its own, so one that throws neither skips the rest
				// nor reaches the download manager.
				try {
					listener.onStateChanged(status);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onProgress(TaskStatus status) {
			progressMaps.put(status.getItem(), status);
			for (DownloadListener listener : mListeners) {
				try {
					listener.onProgress(status);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(TaskStatus status) {
			// Resolved once per error and shared by all listeners; an unmapped code yields the
			// fallback string id from DownloadTools.
			String errormsg = ResourceUtils.getString(DownloadTools.getErrorStringId((int) status.getErrorCode()));
			for (DownloadListener listener : mListeners) {
				try {
					listener.onError(status, errormsg);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onDataChanged() {
			for (DownloadListener listener : mListeners) {
				try {
					listener.onDataChanged();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

	};

	private DownloadModule() {
		// Field initializers, including wraperListener and downloadManager declared further down,
		// run before this body, so both are ready here.
		downloadManager.registerListener(wraperListener);
		downloadManager.setLimit(3);
		downloadManager.getDownloadCount();
	}

	public static synchronized DownloadModule getInstance() {
		if (instance == null) {
			instance = new DownloadModule();
		}
		return instance;
	}

	private FetchFinishListener gameItemListener = new FetchFinishListener() {

		@Override
		public void onFinish(GameDetailsItem result) {
			// A null result starts nothing and is dropped without notice.
			if (result != null) {
				GameItem item = BackupUtil.toGameItem(result);
				downloadManager.start(item);
			}
		}
	};

	public void begin(DownloadItem item) {
		// The loader is given gameItemListener, whose onFinish converts the details with
		// BackupUtil.toGameItem and starts the download; the calling thread returns at once.
		GameInfoLoader task = new GameInfoLoader(gameItemListener, item);
		new Thread(task).start();
	}

	DownloadManager downloadManager = DownloadManager.getInstance();

	public void start(Downloadable item) {
		downloadManager.start(item);
	}

	public void stop(Downloadable item) {
		downloadManager.stop(item);
	}

	public void cancel(Downloadable item) {
		downloadManager.cancel(item);
	}

	public TaskStatus getProgress(Downloadable item) {
		return progressMaps.get(item);
	}

	public int getStatus(Downloadable item) {
		// Example: STOPING gives DOWNLOAD_STOP, COMPLETING gives DOWNLOAD_FINISH, and a state with
		// no branch falls through to NOTHING.
		DownloadStatus status = downloadManager.getStatus(item).getStatus();

		if (status == DownloadStatus.CANCELED) {
			return DOWNLOAD_STOP;
		} else if (status == DownloadStatus.CANCELING) {
			return DOWNLOAD_STOP;
		} else if (status == DownloadStatus.STOPED) {
			return DOWNLOAD_STOP;
		} else if (status == DownloadStatus.STOPING) {
			return DOWNLOAD_STOP;
		} else if (status == DownloadStatus.STARTED) {
			return DOWNLOAD_START;
		} else if (status == DownloadStatus.STARTING) {
			return DOWNLOAD_START;
		} else if (status == DownloadStatus.WAIT) {
			return DOWNLOAD_WAIT;
		} else if (status == DownloadStatus.COMPLETE) {
			return DOWNLOAD_FINISH;
		} else if (status == DownloadStatus.COMPLETING) {
			return DOWNLOAD_FINISH;
		} else {
			return NOTHING;
		}
	}

	public int getDownloadCount() {
		return downloadManager.getDownloadCount();
	}

	public int getFinishCount() {
		return downloadManager.getHistoryCount();
	}

	public Downloadable getDownloadItem(int i) {
		return downloadManager.getDownloadItem(i);
	}

	public Downloadable getFinishItem(int i) {
		return downloadManager.getHistoryItem(i);
	}

	/**
	 * History items count as finished, so 2 finished plus 3 active gives 5.
	 */
	public int getTotalCount() {
		return getFinishCount() + getDownloadCount();
	}

	public void registerListener(DownloadListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(DownloadListener listener) {
		mListeners.remove(listener);
	}

	public interface DownloadListener {

		void onDataChanged();

		void onStateChanged(TaskStatus status);

		void onProgress(TaskStatus status);

		void onError(TaskStatus status, String errorString);

	}

}
