/*
 * Upload description of one saved game, with setters only. The field names match the server's,
 * including the spellings descrip, mobleBrand and stime, so renaming a field breaks that match.
 */
package com.elvotia.gametools.http;

import java.io.Serializable;

/**
 * One saved game as the upload request describes it. The field names are the server's.
 */
public class SaveGameBean implements Serializable {

	public SaveGameBean() {
	}

	/**
	 * Unlike BaseRequest, where uid is a String, uid here is an int, so a String uid must be
	 * parsed before it is set.
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public void setMobleBrand(String mobleBrand) {
		this.mobleBrand = mobleBrand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * Held as a long, so archive sizes above Integer.MAX_VALUE (2,147,483,647 bytes) still fit.
	 */
	public void setSize(long size) {
		this.size = size;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * The save time in seconds.
	 */
	public void setStime(int stime) {
		// An int of seconds, so a millisecond time must be divided by 1000 first:
		// 1,700,000,000,000 ms becomes 1,700,000,000 s, which fits under the int limit of
		// 2,147,483,647.
		this.stime = stime;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setIfShare(boolean ifShare) {
		this.ifShare = ifShare;
	}

	private static final long serialVersionUID = 1L;
	private int uid;
	private String uname;
	private String gameName;
	private String packageName;
	private String version;
	private int versionCode;
	private String title;
	private String descrip;
	private String mobleBrand;
	private String model;
	private long size;
	private String md5;
	private int stime;
	private int cid;
	private boolean ifShare;
}
