/*
 * Carries what one background-install notification needs, filled in through the constructor and
 * read through getters, with no setters. The screen a tap opens travels as its Class object.
 */
package com.elvotia.gametools.mzw.install;

import java.io.Serializable;

/**
 * 后台安装通知的内容: the package file, the app's name and icon, and the screen a tap opens.
 */
public class NotificationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;
	private String appName;
	private String iconPath;
	private Class<?> backClass;
	private FileExplorer explorer;

	public NotificationBean(String path, String appName, String iconPath, Class<?> backClass, FileExplorer explorer) {
		this.path = path;
		this.appName = appName;
		this.iconPath = iconPath;
		this.backClass = backClass;
		this.explorer = explorer;
	}

	public String getPath() {
		return path;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public Class<?> getBackClass() {
		return backClass;
	}

	public FileExplorer getExplorer() {
		return explorer;
	}
}
