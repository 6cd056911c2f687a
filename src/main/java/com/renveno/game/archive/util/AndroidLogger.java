/*
 * Routes LogSink calls to android.util.Log: debug goes to Log.d and error to Log.e, and calls
 * given no id use the tag "Alog".
 */
package com.renveno.game.archive.util;

import android.util.Log;

public class AndroidLogger implements LogSink {
	@Override
	public void debug(String message) {
		debug("Alog", message);
	}

	@Override
	public void debug(String id, String message) {
		Log.d(id, message);
	}

	@Override
	public void error(String message) {
		printError("Alog", message);
	}

	@Override
	public void error(String message, Throwable throwable) {
		error("Alog", message, throwable);
	}

	/**
	 * Public helper behind the single-argument error; it is not part of LogSink.
	 */
	public void printError(String id, String message) {
		Log.e(id, message);
	}

	@Override
	public void error(String id, String message, Throwable throwable) {
		Log.e(id, message, throwable);
	}
}
