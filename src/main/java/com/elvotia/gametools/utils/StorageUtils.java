/*
 * Reads the app's version name and reports free space, in megabytes, on the internal data
 * partition and on external storage. External space is 0 whenever the storage state is not
 * MEDIA_MOUNTED.
 */
package com.elvotia.gametools.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

	public static String getVersionName(Context ctx) {
		// "?" is returned when the package lookup fails.
		String verName = "?";
		try {
			// get version name
			verName = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verName;
	}


	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 返回内置存储剩余空间
	 */
	public static long getDataAvailableMb() {
		File data = Environment.getDataDirectory();
		StatFs statfs = new StatFs(data.getPath());
		long available_blocks = statfs.getAvailableBlocks();
		long block_size = statfs.getBlockSize();

		// Bytes are divided by 1048576 and rounded, e.g. 2000 blocks of 4096 bytes give 8192000 /
		// 1048576 = 7.81, so 8 MB; the double cast keeps the fraction for rounding.
		return Math.round((double) available_blocks * block_size / 1048576);
	}

	/**
	 * 返回外置存储剩余空间
	 */
	public static long getExternalAvailableMb() {

		// Stays 0 when external storage is not mounted.
		long availableAreaExternal = 0;
		if (isExternalStorageMounted()) {
			File dir = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(dir.getPath());
			long available_blocks_e = statfs.getAvailableBlocks();
			long block_size_e = statfs.getBlockSize();
			availableAreaExternal = Math
					.round((double) available_blocks_e * block_size_e / 1048576);
		}

		return availableAreaExternal;
	}

}
