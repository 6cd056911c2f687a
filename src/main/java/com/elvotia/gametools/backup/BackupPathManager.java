/*
 * Lazily created singleton that fixes three directory paths once, in the constructor: xbbackup and
 * xbbackuptemp under the external root, and iconCache inside the temp directory. The getters wrap
 * these stored strings in new File objects, so a later change in storage state does not move them.
 */
package com.elvotia.gametools.backup;

import android.os.Environment;

import java.io.File;

/**
 * @description 备份文件
 */
public class BackupPathManager {

	private static BackupPathManager instance;

	private final String backupPath;

	private final String tempPath;

	private final String iconCachePath;

	private BackupPathManager() {
		backupPath = getExternalDir().getPath() + File.separator + "xbbackup";
		tempPath = getExternalDir().getPath() + File.separator + "xbbackuptemp";
		iconCachePath = tempPath + File.separator + "iconCache";
	}

	public File getExternalDir() {
		// When storage is not mounted, the code falls back to the fixed /sdcard path instead of
		// failing.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory() : new File("/sdcard");
	}

	/**
	 * 获取备份文件目录
	 * 
	 * @return
	 */
	public File getBackupDir() {
		return new File(backupPath);
	}

	/**
	 * 获取临时文件目录
	 * 
	 * @return
	 */
	public File getTempDir() {
		return new File(tempPath);
	}

	/**
	 * 获取icon缓存目录
	 * 
	 * @return
	 */
	public File getIconCacheDir() {
		return new File(iconCachePath);
	}

	public static BackupPathManager getInstance() {
		if(instance == null) {
			instance = new BackupPathManager();
		}
		return instance;
	}
}
