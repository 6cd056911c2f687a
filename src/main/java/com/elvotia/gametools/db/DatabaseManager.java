/*
 * Static helpers over one shared DatabaseHelper for backup records and the once-a-day check.
 * Records from SaveFile objects are stored as type 2 and are keyed by their save file id and cid.
 * Local backups are type 1 and are keyed by package name. Each method catches SQLException, prints
 * it and returns a default value.
 */
package com.elvotia.gametools.db;

import com.j256.ormlite.dao.Dao;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.utils.Clock;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager {
	/**
	 * Created lazily by getHelper and shared by every method here.
	 */
	private static DatabaseHelper mDatabaseHelper;

	private DatabaseManager() {

	}

	/**
	 * Tries construction a second time if the first attempt throws. If both attempts fail, null is
	 * returned and the next call tries again.
	 */
	public static synchronized DatabaseHelper getHelper() {
		if (mDatabaseHelper == null) {
			try {
				mDatabaseHelper = new DatabaseHelper(GlobalApplication.context);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					mDatabaseHelper = new DatabaseHelper(
							GlobalApplication.context);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return mDatabaseHelper;
	}

	/**
	 * Inserts only when no row already has the same mzwSFId and cid, so calling this again with
	 * the same SaveFile adds nothing. A new row is written to the database first and then added to
	 * the BackupStore instance.
	 */
	public static void saveMzwBackupBean(final SaveFile saveFile) {
		if (saveFile != null) {
			try {
				Dao<BackupBean, Integer> backupDao = DatabaseManager
						.getHelper().getBackupDao();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("mzwSFId", saveFile.getId());
				values.put("cid", saveFile.getCid());
				List<BackupBean> results = backupDao.queryForFieldValues(values);
				if (results == null || results.size() == 0) {
					BackupBean backupBean = saveFile2BackupBean(saveFile);
					backupDao.create(backupBean);
					BackupStore.getInstance().addBackup(backupBean);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public static BackupBean saveFile2BackupBean(final SaveFile saveFile) {
		BackupBean backupBean = new BackupBean();
		backupBean.setAppName(saveFile.getAppName());
		backupBean.setIconUrl(saveFile.getIcon());
		backupBean.setLocalPath(saveFile.getLocalPath());
		backupBean.setMzwSFId(saveFile.getId());
		
		backupBean.setPackageName(saveFile.getPackageName());
		// Type 2 marks records converted from a SaveFile. Local backups are queried as type 1.
		backupBean.setType(2);
		backupBean.setVersionCode(saveFile.getVersionCode());
		backupBean.setVersionName(saveFile.getVersionName());
		backupBean.setDescription(saveFile.getDescription());
		backupBean.setSize(saveFile.getSize());
		backupBean.setCid(saveFile.getCid());
		return backupBean;
	}

	/**
	 * 检查是否是离开app一天之内未进入app
	 */
	public static boolean toCacheTime() {
		// Uses the first row of an unordered queryForAll. It returns true when that row's time is
		// at least 86,400,000 ms (one day) old. For example, with now at 100,000,000, beforeTime
		// is 13,600,000, and a dateTime of 13,600,000 gives true. An empty table or a query error
		// also gives true.
		try {
			Dao<SultGame, Integer> sultGameDao = DatabaseManager.getHelper()
					.getSultGameDao();
			long beforeTime = Clock.now().getTime() - 1000 * 60 * 60 * 24;
			List<SultGame> list = sultGameDao.queryForAll();
			if (list != null && list.size() != 0) {
				SultGame sultGame = list.get(0);
				return sultGame.getDateTime() <= beforeTime;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return true;
	}

	public static boolean existMzwBackupBean(final int saveFileId, final int cid) {
		try {
			Dao<BackupBean, Integer> backupDao = DatabaseManager.getHelper()
					.getBackupDao();
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("mzwSFId", saveFileId);
			values.put("cid", cid);
			List<BackupBean> results = backupDao.queryForFieldValues(values);
			if (results != null && results.size() != 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the first row matching both mzwSFId and cid, or null when nothing matches or the
	 * query fails.
	 */
	public static BackupBean getMzwBackupBean(final int saveFileId, final int cid) {
		try {
			Dao<BackupBean, Integer> backupDao = DatabaseManager.getHelper()
					.getBackupDao();
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("mzwSFId", saveFileId);
			values.put("cid", cid);
			List<BackupBean> results = backupDao.queryForFieldValues(values);
			if (results == null) {
				return null;
			}
			if (results.size() == 0) {
				return null;
			}
			return results.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Matches only type 1 rows, so SaveFile records for the same package are never returned here.
	 */
	public static BackupBean getLocalBackupBean(String packageName) {
		try {
			Dao<BackupBean, Integer> backupDao = DatabaseManager.getHelper()
					.getBackupDao();
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("packageName", packageName);
			values.put("type", 1);
			List<BackupBean> results = backupDao.queryForFieldValues(values);
			if (results == null) {
				return null;
			}
			if (results.size() == 0) {
				return null;
			}
			return results.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean existLocalBackupBean(final String packageName) {
		try {
			Dao<BackupBean, Integer> backupDao = DatabaseManager.getHelper()
					.getBackupDao();
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("packageName", packageName);
			values.put("type", 1);
			List<BackupBean> results = backupDao.queryForFieldValues(values);
			if (results != null && results.size() != 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

}
