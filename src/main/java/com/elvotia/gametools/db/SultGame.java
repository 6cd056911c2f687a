package com.elvotia.gametools.db;

import android.graphics.drawable.Drawable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的游戏: 服务器认出的本机游戏, 缓存一天
 */
@DatabaseTable(tableName = "sult_game")
public class SultGame implements Comparable<SultGame> {
	/**
	 * id = true makes the server's game ID the primary key, not a generated one, so each server
	 * game has at most one row.
	 */
	@DatabaseField(id = true)
	private int id;// 服务器端游戏ID
	@DatabaseField
	private String appName;
	@DatabaseField
	private String packageName;
	@DatabaseField
	private String appVersionName;
	@DatabaseField
	private long dateTime;// 缓存时间
	/**
	 * Not stored, and transient so Gson skips it: the icon of the installed app.
	 */
	private transient Drawable icon;
	/**
	 * Not stored: true when the game's data can only be reached with root.
	 */
	private transient boolean rootWay;

	public int getId() {
		return id;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public boolean isRootWay() {
		return rootWay;
	}

	public void setRootWay(boolean rootWay) {
		this.rootWay = rootWay;
	}

	/**
	 * Orders games by name.
	 */
	@Override
	public int compareTo(SultGame another) {
		// Case-sensitive String order. Throws NullPointerException when this appName is null.
		return appName.compareTo(another.appName);
	}
}
