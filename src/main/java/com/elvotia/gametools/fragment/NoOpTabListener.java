/*
 * Tab listener whose onTabSelected ignores the id it receives.
 */
package com.elvotia.gametools.fragment;

final class NoOpTabListener implements OnTabSelectedListener {

	public void onTabSelected(int tabId) {
	}
}
