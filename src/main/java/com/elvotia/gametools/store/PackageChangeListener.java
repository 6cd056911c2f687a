/*
 * Callbacks from ApplicationStore's package receiver, each given the bare package name.
 */
package com.elvotia.gametools.store;

public interface PackageChangeListener {
	void onPackageRemoved(String packageName);
	void onPackageAdded(String packageName);
}
