/*
 * Holds four app fields, each with a getter and a setter. The copy constructor builds a second
 * instance holding the same values.
 */
package com.elvotia.gametools.info;

import java.io.Serializable;

/**应用的基本信息: 名称, 包名, 版本
 */
public class SimpleAppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;

	private String packageName;

	private String versionName;

	private int versionCode;

	public SimpleAppInfo() {
	}

	/**copy from other SimpleAppInfo */
	public SimpleAppInfo(SimpleAppInfo other) {
		// Copies field by field; the strings are shared rather than duplicated, as String is
		// immutable. A null other throws NullPointerException.
		label = other.label;
		packageName = other.packageName;
		versionName = other.versionName;
		versionCode = other.versionCode;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
