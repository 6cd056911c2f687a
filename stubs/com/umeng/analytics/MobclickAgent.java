// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (on no registry): keeps
// the reported events in memory instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** Each reported event: its id and a copy of its attributes. */
	public static final List<Map.Entry<String, Map<String, String>>> EVENTS = Collections
			.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		EVENTS.add(new java.util.AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(eventId,
				attributes == null ? new HashMap<String, String>() : new HashMap<String, String>(attributes)));
	}

	/** Page statistics: nothing is kept. */
	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	/** Session statistics and online settings: nothing is kept or fetched. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
