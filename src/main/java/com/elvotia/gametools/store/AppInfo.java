package com.elvotia.gametools.store;

import com.elvotia.gametools.info.IconAppInfo;

/**
 * One installed app held by ApplicationStore; the icon is transient, so Gson sends the other
 * fields only.
 */
public class AppInfo extends IconAppInfo {

	/**
	 * Fixed at 1 so entries serialized earlier still read back.
	 */
	private static final long serialVersionUID = 1L;
}
