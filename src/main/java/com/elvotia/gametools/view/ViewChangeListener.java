/*
 * Callback that RootPermissionDialog fires on message 1, after downloads or backups are removed.
 */
package com.elvotia.gametools.view;

public interface ViewChangeListener {

	void onViewChange();
}
