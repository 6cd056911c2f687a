/*
 * Lets SQLite databases live in a directory chosen by a subclass through getPath instead of the
 * app's default database folder. getDatabasePath creates that directory and an empty file for the
 * database, and both openOrCreateDatabase overloads open that file directly. The mode and error
 * handler arguments are not passed on.
 */
package com.elvotia.gametools.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 路径自定义（重写getDatabasePath和openOrCreateDatabase方法）
 */
public abstract class DatabaseContext extends ContextWrapper {
	public DatabaseContext(Context base) {
		super(base);
	}

	public abstract String getPath();

	@Override
	public File getDatabasePath(String name) {
		try {
			File f = new File(getPath());
			if (!f.exists()) {
				if (!f.mkdirs()) {
					Log.e(DatabaseContext.class.getName(), "cannot create path"
							+ getPath());
				}
			}
			boolean success = false;
			// The name is appended to getPath() with no separator added, so getPath() must end
			// with one: "/data/x/" plus "a.db" gives "/data/x/a.db", but "/data/x" would give
			// "/data/xa.db".
			f = new File(getPath() + name);
			if (!f.exists()) {
				try {
					success = f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				success = true;
			}
			if (success) {
				return f;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the file neither existed nor could be created, or when an exception was
		// thrown. The overrides below pass this null straight to SQLiteDatabase.
		return null;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),
				factory);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),
				factory);
	}
}
