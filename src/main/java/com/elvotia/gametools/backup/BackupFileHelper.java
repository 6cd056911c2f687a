/*
 * Builds the xbbackup directory and its local subdirectory under external storage, and checks
 * whether a SaveFile's local copy exists on disk.
 */
package com.elvotia.gametools.backup;

import android.content.Context;
import android.os.Environment;

import com.jaldara.lib.savefile.domain.SaveFile;

import java.io.File;

/**
 * @title BackupFileHelper.java
 * @package com.elvotia.gametools.backup
 */
public class BackupFileHelper {

	public BackupFileHelper(Context context) {

	}

	public File getBackupDir() {
		return new File(Environment.getExternalStorageDirectory(), "xbbackup");
	}

	/**
	 * 获取APK本地存档路径
	 *
	 * @return
	 */
	public File getLocalDir() {
		return new File(getBackupDir(), "local");
	}

	/**
	 * 判断SD卡是否有备份文件
	 *
	 * @return
	 */
	public boolean hasLocalFile(SaveFile file) {
		// Null gives false, and so does a path naming a directory, because isFile needs a regular
		// file.
		return file == null ? false : new File(file.getLocalPath()).isFile();
	}
}
