/*
 * Reads and writes PackageBean rows through the shared helper's package DAO, logging any
 * SQLException instead of throwing it. getPackageMap turns the full table into a lookup keyed by
 * package name.
 */
package com.elvotia.gametools.backup;

import com.elvotia.gametools.db.DatabaseHelper;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.db.PackageBean;
import com.elvotia.gametools.utils.LogUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @package com.elvotia.gametools.backup
 */
public class PackageRepository {

	private DatabaseHelper databaseHelper;

	public PackageRepository() {
		databaseHelper = DatabaseManager.getHelper();
	}

	public List<PackageBean> queryPackagesByType(int type) {
		List<PackageBean> list = null;
		try {
			list = databaseHelper.getPackageBeanDao().queryForEq("type", type);
		} catch(SQLException e) {
			LogUtils.error("获取包信息失败!", e);
		}
		// Null here means the query failed, not that no row matched.
		return list;
	}

	public List<PackageBean> queryAllPackages() {
		List<PackageBean> list = null;
		try {
			list = databaseHelper.getPackageBeanDao().queryForAll();
		} catch(SQLException e) {
			LogUtils.error("获取包信息失败!", e);
		}
		return list;
	}

	public Map<String, PackageBean> getPackageMap() {
		// Always returns a map, empty when the query fails or the table is empty; if two rows
		// share a package name, the later one in the list replaces the earlier.
		Map<String, PackageBean> packages = new HashMap<String, PackageBean>();
		List<PackageBean> list = queryAllPackages();
		if(list != null && !list.isEmpty()) {
			for(PackageBean p : list) {
				packages.put(p.getPackageName(), p);
			}
		}
		return packages;
	}

	public void addPackage(PackageBean backupPackage) {
		if(backupPackage != null) {
			try {
				databaseHelper.getPackageBeanDao().create(backupPackage);
			} catch(SQLException e) {
				LogUtils.error("添加包信息失败!", e);
			}
		}
	}
}
