/*
 * Runs the activity's init steps in a fixed order on a background thread, then waits in
 * delayUntilReady with the start time. Afterwards, on the UI thread, it sets the static
 * initialized flag before calling onStartupFinished, so that method already sees the flag set.
 */
package com.elvotia.gametools.view;

import android.os.AsyncTask;

class StartupTask extends AsyncTask {

	final long startTime;
	
	final StartupActivity activity;
	
	StartupTask(StartupActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		activity. initEnvironment();
		activity. initStorage();
		activity. initDatabase();
		activity. initConfig();
		activity. initServices();
		activity. delayUntilReady(startTime);

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		StartupActivity.initialized = true;
		activity. onStartupFinished();
	}
}
