/*
 * Persists, through ORMLite, an archive the user holds on a server once it is downloaded to this
 * device; each field marked @DatabaseField is a column of table archive. The same object is the
 * Download for that transfer: getUrl answers with downPath, getFileName with packageName and
 * getSuffix with the tail of downPath.
 */
package com.elvotia.gametools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.elvotia.gametools.download.Download;
import com.elvotia.gametools.http.mzw.SaveFile;

/**
 * 用户在服务器上的存档, 下载后记录在本地; cid 0 是本服务器, 1 是MZW
 */
@DatabaseTable(tableName = "archive")
public class ArchiveBean implements Download {
	private static final long serialVersionUID = 1L;
	/**
	 * ORMLite assigns id when the row is created, so it reads 0 on an object not yet stored.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String uid;
	@DatabaseField
	private int sid;// 服务器端唯一ID
	@DatabaseField
	private int cid;
	@DatabaseField
	private String appName;
	@DatabaseField
	private String packageName;
	@DatabaseField
	private int versionCode;
	@DatabaseField
	private String versionName;
	@DatabaseField
	private long size;
	@DatabaseField
	private String md5;
	@DatabaseField
	private String localPath;// 本地存档路径
	@DatabaseField
	private String description;
	@DatabaseField
	private String iconUrl;
	@DatabaseField
	private String downPath;// 下载路径
	/**
	 * Not a database column: the server record this archive was built from.
	 */
	private SaveFile saveFile;

	public int getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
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

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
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

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * downPath has no getter of its own; it is read back only through getUrl and getSuffix, and
	 * ORMLite stores it through the field itself.
	 */
	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public SaveFile getSaveFile() {
		return saveFile;
	}

	public void setSaveFile(SaveFile saveFile) {
		this.saveFile = saveFile;
	}

	@Override
	public String getUrl() {
		return downPath;
	}

	@Override
	public String getFileName() {
		// The download's file name is the package name, so two archives of one game give the same
		// name here.
		return packageName;
	}

	/** suffix of the download path from its last dot, dot included */
	@Override
	public String getSuffix() {
		// downPath must be set and must contain a dot: a null path throws NullPointerException,
		// and with no dot lastIndexOf gives -1 and substring throws. For "/files/save.zip" the
		// result is ".zip".
		return downPath.substring(downPath.lastIndexOf("."));
	}
}
