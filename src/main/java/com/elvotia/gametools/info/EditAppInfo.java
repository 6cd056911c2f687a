/*
 * Extends IconAppInfo with a getter and a setter for each of three edited fields, so one object
 * carries both the app's data and the user's choices.
 */
package com.elvotia.gametools.info;

/**备份前编辑的存档信息: 标题, 描述, 是否分享
 * @see IconAppInfo
 */
public class EditAppInfo extends IconAppInfo {

	private static final long serialVersionUID = 1L;

	private String title;

	private String describe;

	private boolean share;

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}

	public boolean isShare() {
		return share;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setShare(boolean share) {
		this.share = share;
	}
}
