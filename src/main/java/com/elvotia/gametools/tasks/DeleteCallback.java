/*
 * Receives the true or false outcome of ArchiveDeleteTask on the UI thread.
 */
package com.elvotia.gametools.tasks;

public interface DeleteCallback {

	void onResult(boolean success);
}
