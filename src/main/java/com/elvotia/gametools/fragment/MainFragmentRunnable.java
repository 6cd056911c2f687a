/*
 * Deferred task that selects a fixed tab id and shows search results from the captured bundle, but
 * only once the main fragment's bottom tab bar exists.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;

class MainFragmentRunnable implements Runnable {

	MainFragmentRunnable(MainFragment frag, Bundle bundle) {
		this.owner = frag;
		this.bundle = bundle;
	}

	public void run() {
		if (this.owner.bottomFragment != null) {
			this.owner.bottomFragment.selectTab(2131099774);
			this.owner.showSearchResult(this.bundle);
		}

	}

	final Bundle bundle;
	final MainFragment owner;
}
