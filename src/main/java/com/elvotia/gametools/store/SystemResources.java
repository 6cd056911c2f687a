/*
 * Static helpers that read device resources: total and available memory, free space on external
 * storage, the board platform property, and whether a network is connected.
 */
package com.elvotia.gametools.store;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.elvotia.gametools.utils.SystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemResources {
	public static Long[] getMemoryInfo(Context context) {
		// Index 0 is total memory and index 1 is available memory, both in bytes; index 0 stays 0
		// if /proc/meminfo cannot be read.
		Long[] result = new Long[] { 0L, 0L };

		// 获取内存信息
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		result[1] = memoryInfo.availMem;

		// 获取总内存
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			// The first line reads like MemTotal: 2048000 kB; the second whitespace-separated
			// token is in kilobytes, so this gives 2048000 * 1024 = 2097152000 bytes.
			result[0] = Long.parseLong(reader.readLine().split(
					"\\s+")[1]) * 1024;
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	public static long getFreeStorageBytes() {
		File path = Environment.getExternalStorageDirectory();
		StatFs statFs = new StatFs(path.getPath());
		long available = 0;
		try {
			// API 18 added getFreeBytes; older levels multiply free blocks by block size, for
			// example 1000 blocks of 4096 bytes give 4096000. Any failure is swallowed and leaves
			// 0.
			if (Build.VERSION.SDK_INT >= 18) {
				available = statFs.getFreeBytes();
			} else {
				long blockSize = statFs.getBlockSize();
				long blockNum = statFs.getFreeBlocks();
				available = blockNum * blockSize;
			}
		} catch (Throwable e) {
		}
		return available;
	}

	public static String getPlatform() {
		String platform = SystemProperties.getProp("ro.board.platform");
		// Falls back to the MediaTek property when the board platform is null or empty; the result
		// can still be null or empty.
		if (platform == null || "".equals(platform)) {
			platform = SystemProperties.getProp("ro.mediatek.platform");
		}
		return platform;
	}

	public static boolean isNetworkConnected(Context context) {
		return checkNetworkConnected(context);
	}

	private static boolean checkNetworkConnected(Context context) {
		ConnectivityManager manager = null;
		try {
			manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = manager.getActiveNetworkInfo();
			// No active network, or any error, gives false.
			if (network != null) {
				return network.isConnected();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

}
