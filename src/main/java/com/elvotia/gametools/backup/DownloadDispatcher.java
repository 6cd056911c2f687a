/*
 * Shared hub between one Downloader and up to seven screen listeners. It registers itself as the
 * downloader's listener and forwards start, progress, completion and failure events to every
 * registered listener in insertion order. On completion it first records the result. A SaveFile
 * gets its local path and a download-count update, then is stored as an ArchiveBean row or through
 * DatabaseManager, depending on its archive way. A downloaded ArchiveBean is stored and counted
 * the same way. Listeners hear of completion only after this bookkeeping.
 */
package com.elvotia.gametools.backup;

import android.content.Context;

import com.elvotia.gametools.comm.BackupTaskParams;
import com.elvotia.gametools.comm.BackupUpdateTask;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.Download;
import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;
import com.elvotia.gametools.download.Downloader;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.LogUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * @package com.elvotia.gametools.backup
 * @description 下载任务分发者
 * 
 */
public class DownloadDispatcher implements DownloadListener {

	private static DownloadDispatcher instance;

	private Downloader downloader;

	private Set<DownloadListener> listeners = new CopyOnWriteArraySet<DownloadListener>();

	private Context context;

	private DownloadDispatcher(Context context) {
		this.context = context;
		downloader = new Downloader(context);
		downloader.setListener(this);
	}

	/**
	 * The Context from the first call is kept in the static instance; later calls ignore their
	 * argument.
	 */
	public static DownloadDispatcher getInstance(Context context) {
		if(instance == null) {
			instance = new DownloadDispatcher(context);
		}
		return instance;
	}

	/**
	 * 添加具体化的下载监听器
	 *
	 * @param l
	 */
	public void addListener(DownloadListener l) {
		if(l != null) {
			// Capped at 7 listeners: adding one past that evicts the oldest.
			if(listeners.size() > 6) {
				// If l is already in the set, the eviction still happens but add changes nothing,
				// so seven listeners become six.
				listeners.remove(listeners.iterator().next());
			}
			listeners.add(l);
			LogUtils.debug("++ DownloadListeners: " + listeners.size());
		}
	}

	/**
	 * 移除具体化的下载监听器
	 *
	 * @param l
	 */
	public void removeListener(DownloadListener l) {
		if(l != null) {
			listeners.remove(l);
			LogUtils.debug("-- DownloadListeners: " + listeners.size());
		}
	}

	/**
	 * 查询下载状态
	 *
	 * @param download
	 * @return
	 */
	public DownloadTask queryDownload(Download download) {
		return downloader.getTask(download);
	}

	public void startDownload(Download download) {
		downloader.startDownload(download);
	}

	@Override
	public void onProgress(DownloadTask task) {
		// Listeners are notified on the downloader's thread; the set is copied on each change, so a
		// screen may add or remove one meanwhile.
		for(DownloadListener l : listeners) {
			l.onProgress(task);
		}
	}

	@Override
	public void onComplete(DownloadTask task) {
		if(task.getDownload() instanceof SaveFile) {
			// 保存备份下载
			SaveFile savefile = (SaveFile)task.getDownload();
			// The path must be set first, because the archive copy below reads it back from
			// savefile.
			savefile.setLocalPath(task.getFilePath());
			updateDownloadCount(savefile.getId(), savefile.getCid());
			// 服务端存档
			if(1 == savefile.getArchiveWay()) {
				ArchiveBean archive = new ArchiveBean();
				// 存档信息
				archive.setUid(UserSession.loadToken().getUid());
				archive.setSid(savefile.getId());
				archive.setCid(savefile.getCid());
				archive.setAppName(savefile.getTitle());
				archive.setPackageName(savefile.getPackageName());
				archive.setVersionCode(savefile.getVersionCode());
				archive.setVersionName(savefile.getVersionName());
				archive.setSize(savefile.getSize());
				archive.setMd5(savefile.getMd5());
				archive.setLocalPath(savefile.getLocalPath());
				archive.setDescription(savefile.getDescription());
				archive.setIconUrl(savefile.getIcon());
				archive.setDownPath(savefile.getDownloadPath());
				// 添加存档文件
				new ArchiveManager().addArchive(archive);
			} else {
				// 本地存档
				DatabaseManager.saveMzwBackupBean(savefile);
			}
		} else if(task.getDownload() instanceof ArchiveBean) {
			// 服务端下载
			ArchiveBean archive = (ArchiveBean)task.getDownload();
			archive.setLocalPath(task.getFilePath());
			new ArchiveManager().addArchive(archive);
			// 保存备份下载
			updateDownloadCount(archive.getSid(), archive.getCid());
		}
		for(DownloadListener l : listeners) {
			l.onComplete(task);
		}
	}

	private void updateDownloadCount(int sid, int cid) {
		// Every completed download, whichever branch it took, builds params from the value 2 plus
		// its sid and cid and hands them to a new BackupUpdateTask built on the stored Context.
		BackupTaskParams param = new BackupTaskParams(2, sid, cid);
		new BackupUpdateTask(this.context).execute(new BackupTaskParams[] { param });
	}

	@Override
	public void onFailure(String error) {
		for(DownloadListener l : listeners) {
			l.onFailure(error);
		}
	}

	@Override
	public void onStart() {
		for(DownloadListener l : listeners) {
			l.onStart();
		}
	}
}
