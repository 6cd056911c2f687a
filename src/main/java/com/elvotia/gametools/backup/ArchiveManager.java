/*
 * Wraps the archive DAO from the shared database helper to store, delete and look up ArchiveBean
 * rows by uid or by the sid and cid pair. Each DAO call catches SQLException and logs it, so
 * failures never reach the caller: writes silently do nothing and queries return null. getArchive
 * and hasArchive build on queryArchives and treat a null list like an empty one.
 */
package com.elvotia.gametools.backup;

import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.db.DatabaseHelper;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.utils.LogUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @package com.elvotia.gametools.backup
 */
public class ArchiveManager {

	private DatabaseHelper databaseHelper;

	public ArchiveManager() {
		databaseHelper = DatabaseManager.getHelper();
	}

	public void addArchive(ArchiveBean archive) {
		if(archive != null) {
			try {
				databaseHelper.getArchiveDao().create(archive);
			} catch(SQLException e) {
				LogUtils.error("添加存档信息失败!", e);
			}
		}
	}

	public void deleteArchive(int id) {
		try {
			databaseHelper.getArchiveDao().deleteById(id);
		} catch(SQLException e) {
			LogUtils.error("删除存档信息失败!", e);
		}
	}

	public List<ArchiveBean> queryArchivesByUid(String uid) {
		List<ArchiveBean> list = null;
		try {
			// On failure this returns null rather than an empty list, so callers must check for
			// null.
			list = databaseHelper.getArchiveDao().queryForEq("uid", uid);
		} catch(SQLException e) {
			LogUtils.error("获取存档信息异常!", e);
		}
		return list;
	}

	/**
	 * 根据sid + cid查询存档信息
	 *
	 * @param sid
	 * @param cid
	 * @return
	 */
	public List<ArchiveBean> queryArchives(int sid, int cid) {
		List<ArchiveBean> list = null;
		Map<String, Object> where = new HashMap<String, Object>();
		where.put("sid", sid);
		where.put("cid", cid);
		try {
			list = databaseHelper.getArchiveDao().queryForFieldValues(where);
		} catch(SQLException e) {
			LogUtils.error("获取存档信息异常!", e);
		}
		return list;
	}

	/**
	 * 获取存档信息
	 *
	 * @param sid
	 * @param cid
	 * @return
	 */
	public ArchiveBean getArchive(int sid, int cid) {
		List<ArchiveBean> archives = queryArchives(sid, cid);
		// When several rows share the sid and cid the first one returned is used; a failed query
		// and no match both give null.
		return archives != null && !archives.isEmpty() ? archives.get(0) : null;
	}

	/**
	 * 是否存在存档信息
	 *
	 * @param sid
	 * @param cid
	 * @return
	 */
	public boolean hasArchive(int sid, int cid) {
		List<ArchiveBean> archives = queryArchives(sid, cid);
		return archives != null && !archives.isEmpty();
	}
}
