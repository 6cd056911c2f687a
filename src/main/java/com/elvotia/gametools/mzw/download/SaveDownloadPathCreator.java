/*
 * Builds the local file path for each game download and remembers the last path per package name,
 * so other code can look the file up or forget it.
 */
package com.elvotia.gametools.mzw.download;

import com.xiaobai.libs.base.download.manager.creator.SavePathCreator;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.utils.StoragePaths;

import java.util.HashMap;

public class SaveDownloadPathCreator implements SavePathCreator {

	private static SaveDownloadPathCreator instance;
	private static HashMap<String, String> pathMaps = new HashMap<>();

	private SaveDownloadPathCreator() {

	}

	public static SaveDownloadPathCreator getInstance() {
		if (instance == null) {
			instance = new SaveDownloadPathCreator();
		}
		return instance;
	}

	@Override
	public String getSavePath(Object object) {
		// The object must be a GameItem, otherwise the cast throws ClassCastException.
		GameItem item = (GameItem) object;
		String downloadPath = item.getDownloadPath();

		String suffix = getSuffix(downloadPath);
		String packagename = item.getPackagename();
		// Example: package com.x.game with a URL ending in game.apk gives downloadDir +
		// com.x.game_<current millis>.apk, so repeat downloads get distinct names.
		String endlocalpath = StoragePaths.downloadDir + packagename + "_" + System.currentTimeMillis() + suffix;
		// A later call for the same package replaces the earlier entry.
		pathMaps.put(item.getPackagename(), endlocalpath);
		return endlocalpath;
	}

	@Override
	public String getDownalodBasePath() {
		return StoragePaths.downloadDir;
	}

	/** suffix of the url from its last dot, dot included */
	private static String getSuffix(String downurl) {
		// Takes everything from the last dot, so the URL must contain one; with none, lastIndexOf
		// gives -1 and substring throws.
		return downurl.substring(downurl.lastIndexOf("."));
	}

	public static String getDownloadFilePath(String packagename) {
		return pathMaps.get(packagename);
	}

	public static void removeDownloadFilePath(String packagename) {
		if (pathMaps.containsKey(packagename)) {
			pathMaps.remove(packagename);
		}
	}

}
