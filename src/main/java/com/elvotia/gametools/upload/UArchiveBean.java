/*
 * OrmLite entity for the upload_archive table, where each @DatabaseField field is a column. Rows
 * are built through the setters and read back through the getters. shortDesc, date and mail have
 * setters but no getters. OrmLite needs a no-argument constructor, which the implicit default
 * constructor supplies.
 */
package com.elvotia.gametools.upload;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 等待上传的存档, 上传成功后删除
 */
@DatabaseTable(tableName = "upload_archive")
public class UArchiveBean {
	/**
	 * generatedId lets the database assign the key when the row is created, and OrmLite writes it
	 * back into this field. Until then id stays 0, and it has no setter.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * columnName pins the column, so renaming uid, packageName or dateTimeMillis leaves the table
	 * unchanged. The other columns take their field names, so renaming one of those changes its
	 * column.
	 */
	@DatabaseField(columnName = "uid")
	private int uid;
	@DatabaseField(columnName = "packageName")
	private String packageName;
	/**
	 * Stored in milliseconds as a long, whereas SaveGameBean.setStime takes int seconds, so the
	 * value must be divided by 1000 when it is copied there.
	 */
	@DatabaseField(columnName = "dateTimeMillis")
	private long dateTimeMillis;
	@DatabaseField
	private String appName;
	@DatabaseField
	private int versionCode;
	@DatabaseField
	private String versionName;
	@DatabaseField
	private String title;
	@DatabaseField
	private String shortDesc;
	@DatabaseField
	private String description;
	@DatabaseField
	private String date;
	@DatabaseField
	private long size;
	@DatabaseField
	private String md5;
	@DatabaseField
	private String localPath;
	@DatabaseField
	private String iconCachePath;
	@DatabaseField
	private String author;
	@DatabaseField
	private String mail;
	@DatabaseField
	private boolean share;
	/**
	 * Has a getter but no setter, so outside OrmLite loading it from a row, model stays null on a
	 * bean built in code.
	 */
	@DatabaseField
	private String model;

	public int getId() {
		return id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getDateTimeMillis() {
		return dateTimeMillis;
	}

	public void setDateTimeMillis(long dateTimeMillis) {
		this.dateTimeMillis = dateTimeMillis;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDate(String date) {
		this.date = date;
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

	public String getIconCachePath() {
		return iconCachePath;
	}

	public void setIconCachePath(String iconCachePath) {
		this.iconCachePath = iconCachePath;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public boolean isShare() {
		return share;
	}

	public void setShare(boolean share) {
		this.share = share;
	}

	public String getModel() {
		return model;
	}
}
