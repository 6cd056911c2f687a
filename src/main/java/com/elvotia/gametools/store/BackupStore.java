/*
 * Holds the backup records of type 2, read through a database access object, and deletes records
 * together with their backup files. loadBackups and reloadBackups replace the list from the
 * database, while addBackup changes only the in-memory list.
 */
package com.elvotia.gametools.store;

import com.j256.ormlite.dao.Dao;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.utils.FileUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BackupStore {

	private static BackupStore instance;
	private List<BackupBean> backups;
	private Dao<BackupBean, Integer> backupDao;

	private BackupStore() {
		backups = new ArrayList<BackupBean>();
		try {
			backupDao = DatabaseManager.getHelper().getBackupDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static BackupStore getInstance() {
		if (instance == null) {
			instance = new BackupStore();
		}
		return instance;
	}

	public void loadBackups() {
		try {
			// Newest first: rows of type 2 ordered by id, descending.
			backups = backupDao.queryBuilder().orderBy("id", false).where()
					.eq("type", 2).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void reloadBackups() {
		backups.clear();
		try {
			// Same filter as loadBackups, but with no ordering applied.
			backups = backupDao.queryForEq("type", 2);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void addBackup(BackupBean backup) {
		backups.add(backup);
	}

	public void removeBackups(List<BackupBean> backups) {
		this.backups.removeAll(backups);
		// Iterates the argument, not the field; a failed row delete is printed and the file is
		// still deleted.
		for (BackupBean backupBean : backups) {
			try {
				backupDao.delete(backupBean);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			FileUtils.deleteFile(backupBean.getLocalPath());
		}
	}

	public int getBackupCount() {
		return backups.size();
	}

	public BackupBean getBackup(int index) {
		return backups.get(index);
	}

}
