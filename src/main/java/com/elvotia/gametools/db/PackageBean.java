/*
 * Records, through ORMLite, a package name with its type in table package; id is generated on
 * insert.
 */
package com.elvotia.gametools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已判断过的应用包, type 是服务器给出的类型(1: 游戏)
 */
@DatabaseTable(tableName = "package")
public class PackageBean {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String packageName;
	@DatabaseField
	private int type;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * type has no getter here; ORMLite writes the field itself when the row is stored.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
