/*
 * Persists one backup per row of table backup through ORMLite, with the game's package and
 * version, the icon address, the local archive path, a description and a size. The columns are the
 * @DatabaseField fields, which ORMLite reads and writes directly, so a field without a getter is
 * still stored.
 */
package com.elvotia.gametools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 备份记录: type 1 是本机备份, type 2 是下载的服务器存档
 */
@DatabaseTable(tableName = "backup")
public class BackupBean {
	/**
	 * Assigned by ORMLite when the row is created; this class offers no accessor for it.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int mzwSFId;// 服务器端存档ID
	@DatabaseField
	private int cid;
	/**
	 * type has a setter but no getter here; the value set before the insert is what the column
	 * receives.
	 */
	@DatabaseField
	private int type;
	@DatabaseField
	private String appName;
	@DatabaseField
	private String packageName;
	@DatabaseField
	private int versionCode;
	@DatabaseField
	private String versionName;
	@DatabaseField
	private String iconUrl;
	@DatabaseField
	private String localPath;// 本地存档路径
	@DatabaseField
	private String description;
	@DatabaseField
	private long size;
	/**
	 * Not a database column; it holds the selection of a delete list.
	 */
	private boolean checked;

	public int getMzwSFId() {
		return mzwSFId;
	}

	public void setMzwSFId(int mzwSFId) {
		this.mzwSFId = mzwSFId;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * checked is not a column, so each object loaded from the table starts unchecked.
	 */
	public boolean isChecked() {
		return checked;
	}
}
