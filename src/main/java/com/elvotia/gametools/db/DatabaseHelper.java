/*
 * Builds and migrates the ORMLite schema for the app's backup database and hands out one cached
 * Dao per entity. onCreate builds every table on a fresh install. onUpgrade either rebuilds
 * everything for very old versions or applies version steps in order. The Dao fields start empty,
 * are filled on the first getter call and are cleared again by close.
 */
package com.elvotia.gametools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.elvotia.gametools.archive.PraiseBean;
import com.elvotia.gametools.upload.UArchiveBean;
import com.elvotia.gametools.utils.LogUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Raising this value makes onUpgrade run; each schema change needs a matching step there.
	 */
	final static private int DATABASE_VERSION = 11;

	final static private String DATABASE_NAME = "gamebackup.db";

	private Dao<BackupBean, Integer> backupDao = null;
	private Dao<SultGame, Integer> sultDao = null;
	private Dao<SearchHistory, Integer> historyDao = null;
	private Dao<PackageBean, Integer> packageDao = null;
	private Dao<ArchiveBean, Integer> archiveDao = null;
	private Dao<UArchiveBean, Integer> uArchiveDao = null;
	private Dao<PraiseBean, Integer> praiseDao = null;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db,
			final ConnectionSource connectionSource) {
		try {
			Log.d(DatabaseHelper.class.getName(), "onCreate");
			TableUtils.createTable(connectionSource, BackupBean.class);
			TableUtils.createTable(connectionSource, SultGame.class);
			TableUtils.createTable(connectionSource, SearchHistory.class);
			TableUtils.createTable(connectionSource, PackageBean.class);
			TableUtils.createTable(connectionSource, ArchiveBean.class);
			// The last two tables use the IfNotExists form because onUpgrade also calls onCreate
			// after dropping only the first five tables, and these two may survive that drop.
			TableUtils.createTableIfNotExists(connectionSource,
					UArchiveBean.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PraiseBean.class);

		} catch (final SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db,
			final ConnectionSource connectionSource, final int oldVersion,
			final int newVersion) {
		try {
			LogUtils.log("onUpgrade: " + oldVersion + ", " + newVersion);
			// Below version 7 the data is thrown away: the five older tables are dropped with
			// errors ignored, and onCreate rebuilds all seven at the current schema.
			if (oldVersion < 7) {
				TableUtils.dropTable(connectionSource, BackupBean.class, true);
				TableUtils.dropTable(connectionSource, SultGame.class, true);
				TableUtils.dropTable(connectionSource, SearchHistory.class,
						true);
				TableUtils
						.dropTable(connectionSource, PackageBean.class, true);
				TableUtils.dropTable(connectionSource, ArchiveBean.class, true);
				onCreate(db, connectionSource);
				return;// 重建的表已是当前版本,不再执行后面的升级步骤
			}
			// The step checks are independent ifs, not else-ifs, so one upgrade runs every step it
			// crosses: from 8 to 11 the checks at 145, 151 and 157 all pass in that order.
			if (oldVersion <= 7 && newVersion >= 8) {
				LogUtils.log("创建UArchiveBean表");
				TableUtils.createTableIfNotExists(connectionSource,
						UArchiveBean.class);
			}
			if (oldVersion <= 8 && newVersion >= 9) {
				LogUtils.log("创建PraiseBean表");
				TableUtils.createTableIfNotExists(connectionSource,
						PraiseBean.class);
			}

			if (oldVersion <= 9 && newVersion >= 10) {
				LogUtils.log("更新BackupBean表,为其添加字段");
				// Raw SQL uses the table names backup and archive directly, so they must match the
				// names the entity classes map to. Existing rows get cid 1.
				db.execSQL("ALTER TABLE backup ADD cid INTEGER");
				db.execSQL("UPDATE backup SET cid=1");
				LogUtils.log("更新BackupBean表,为其添加字段完成");
			}
			if (oldVersion <= 10 && newVersion >= 11) {
				LogUtils.log("更新ArchiveBean表,为其添加字段");
				db.execSQL("ALTER TABLE archive ADD cid INTEGER");
				// Existing archive rows get cid 0, and then those with type 2 are set to 1.
				db.execSQL("UPDATE archive SET cid=0");
				db.execSQL("UPDATE archive SET cid=1 WHERE type=2");
				LogUtils.log("更新ArchiveBean表,为其添加字段完成");
			}
		} catch (final SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The first call looks up the Dao and caches it. Later calls reuse it until close() clears the
	 * cache.
	 */
	public Dao<BackupBean, Integer> getBackupDao() throws SQLException {
		if (backupDao == null) {
			backupDao = getDao(BackupBean.class);
		}
		return backupDao;
	}

	public Dao<SultGame, Integer> getSultGameDao() throws SQLException {
		if (sultDao == null) {
			sultDao = getDao(SultGame.class);
		}
		return sultDao;
	}

	public Dao<SearchHistory, Integer> getSearchHistoryDao() throws SQLException {
		if (historyDao == null) {
			historyDao = getDao(SearchHistory.class);
		}
		return historyDao;
	}

	public Dao<PackageBean, Integer> getPackageBeanDao() throws SQLException {
		if (packageDao == null) {
			packageDao = getDao(PackageBean.class);
		}
		return packageDao;
	}

	public Dao<ArchiveBean, Integer> getArchiveDao() throws SQLException {
		if (archiveDao == null) {
			archiveDao = getDao(ArchiveBean.class);
		}
		return archiveDao;
	}

	public Dao<UArchiveBean, Integer> getUArchiveDao() throws SQLException {
		if (uArchiveDao == null) {
			// Creates the table if it is missing before the first Dao lookup, so a database whose
			// upgrade skipped this table still works.
			TableUtils.createTableIfNotExists(connectionSource,
					UArchiveBean.class);
			uArchiveDao = getDao(UArchiveBean.class);
		}
		return uArchiveDao;
	}

	public Dao<PraiseBean, Integer> getPraiseDao() throws SQLException {
		if (praiseDao == null) {
			TableUtils.createTableIfNotExists(connectionSource,
					PraiseBean.class);
			praiseDao = getDao(PraiseBean.class);
		}
		return praiseDao;
	}

	@Override
	public void close() {
		super.close();
		backupDao = null;
		sultDao = null;
		historyDao = null;
		packageDao = null;
		archiveDao = null;
		uArchiveDao = null;
		praiseDao = null;
	}
}
