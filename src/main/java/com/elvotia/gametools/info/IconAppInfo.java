package com.elvotia.gametools.info;

import android.graphics.drawable.Drawable;

/**SimpleAppInfo扩展, 包含程序icon
 * @see SimpleAppInfo
 */
public class IconAppInfo extends SimpleAppInfo {

	
	/**
	 * Marked transient so Java serialization skips the Drawable; after deserialization the icon is
	 * null.
	 */
	private transient Drawable icon;

	public IconAppInfo() {
		super();
	}
	
	/**copy from other IconAppInfo, including its icon */
	public IconAppInfo(IconAppInfo info) {
		super(info);
		// Copies the Drawable reference, so both objects share one icon instance.
		icon = info.getIcon();
	}
	
	/**copy from other SimpleAppInfo */
	public IconAppInfo(SimpleAppInfo other) {
		// The icon stays null here; use the two-argument constructor or setIcon to attach one.
		super(other);
	}
	
	/**copy from other SimpleAppInfo with the given drawable */
	public IconAppInfo(SimpleAppInfo other, Drawable newIcon) {
		super(other);
		this.icon = newIcon;
	}
	
	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
}
