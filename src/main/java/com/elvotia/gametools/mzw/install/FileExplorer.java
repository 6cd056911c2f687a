/*
 * Describes one file-listing entry with its path, name, flags, sort key and app details. It is
 * serializable so it can be put into a notification's Intent bundle.
 */
package com.elvotia.gametools.mzw.install;

import java.io.Serializable;

/**
 * 文件管理器中文件对象,路径，名称，是否隐藏，是否为文件夹，排序，应用信息 Path,Name,IsHidden,IsDir,Sort,AppInfo
 */
public class FileExplorer implements Serializable, Comparable<FileExplorer> {
	private static final long serialVersionUID = 484169302876773411L;
	public String path;
	public String name;
	public boolean isDir;
	public boolean isHidden;
	public Integer sort;
	public String appName;
	public long appSize;
	public long gpkSize;
	public String versionName;
	public String packagename;

	@Override
	public int compareTo(FileExplorer another) {
		int sort = this.sort.compareTo(another.sort);
		if (sort == 0) {
			return this.name.compareToIgnoreCase(another.name);
		}
		return sort;
	}
}
