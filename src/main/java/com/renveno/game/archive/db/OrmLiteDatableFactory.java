/*
 * Supplies AbstractDatableFactory with ORMLite DAOs over one SQLite file, whose path init takes as
 * its first argument. init must run before any save or load, because both DAO getters use the
 * database it opens, and release closes the connection and then the database.
 */
package com.renveno.game.archive.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmLiteDatableFactory extends AbstractDatableFactory {
    private AndroidConnectionSource conn;
    private SQLiteDatabase db;

    @Override
    protected DaoAccessObject getDao(Class cls) throws SQLException {
        // Creates the table on first use, so a new type needs no schema setup before it is saved.
        TableUtils.createTableIfNotExists(conn, cls);
        Dao dao = DaoManager.createDao(conn, cls);
        return new OrmLiteDaoImpl(dao);
    }

    @Override
    public void release() {
        conn.close();
        db.close();
    }

    @Override
    public void init(Object... params) {
        String dbPath = String.valueOf(params[0]);
        db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        conn = new AndroidConnectionSource(db);
    }

    @Override
    protected DaoAccessObject getMapDao(String tableName) {
        // The table name goes straight into the SQL, so it must be a valid identifier; the key and
        // value columns have no declared type.
        db.execSQL("create table if not exists " + tableName + "(_ID INTEGER PRIMARY KEY AUTOINCREMENT,key,value)");
        return new MapDaoImpl(db, tableName);
    }
}
