package com.elvotia.gametools.mzw.download;

/**
 * 要下载的游戏: what the game details are loaded by before the download starts.
 */
public class DownloadItem {

	private String packageName;

	/**
	 * Boxed, so it may be null; it is passed on unchanged.
	 */
	private Integer appid;

	public DownloadItem(String packageName, Integer appid) {
		this.packageName = packageName;
		this.appid = appid;
	}

	public String getPackageName() {
		return packageName;
	}

	public Integer getAppid() {
		return appid;
	}
}
