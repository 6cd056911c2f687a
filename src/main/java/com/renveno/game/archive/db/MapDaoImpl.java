/*
 * Stores key/value pairs in a two-column SQLite table named at construction, writing every key and
 * value as String.valueOf text. createOrUpdate tries an update on the key before an insert,
 * queryForAll reads every row back as String entries, and delete removes by key. Each SQLException
 * is printed and turned into null or false instead of being thrown.
 */
package com.renveno.game.archive.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Key/value table made by OrmLiteDatableFactory.getMapDao: each row is one Map.Entry. Like
 * OrmLiteDaoImpl, a failure shows up as null or false.
 */
public class MapDaoImpl implements DaoAccessObject<Map.Entry<Object, Object>, Object> {
    /**
     * The database belongs to the caller; nothing here closes it.
     */
    private SQLiteDatabase db;
    private String tableName;

    public MapDaoImpl(SQLiteDatabase db, String tableName) {
        this.db = db;
        this.tableName = tableName;
    }

    @Override
    public Map.Entry<Object, Object> query(Object key) {
        return null;
    }

    @Override
    public List<Map.Entry<Object, Object>> queryForAll() {
        List<Map.Entry<Object, Object>> arr = new ArrayList<Map.Entry<Object, Object>>();
        Cursor cursor = null;
        try {
            // No ordering is asked for, so rows come back in whatever order SQLite returns.
            cursor = db.query(tableName, new String[]{"key", "value"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // Values always come back as Strings whatever type was stored, e.g. an Integer 5
                // is read as "5".
                arr.add(new AbstractMap.SimpleEntry<Object, Object>(cursor.getString(0), cursor.getString(1)));
            }
        } catch (SQLException e) {
            // A failed read returns null, not a partial list.
            arr = null;
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally whether the loop finished or threw.
            if (cursor != null) cursor.close();
        }
        return arr;
    }

    @Override
    public boolean createOrUpdate(Map.Entry<Object, Object> data) {
        ContentValues values = new ContentValues();
        // String.valueOf turns a null key or value into the text "null".
        values.put("key", String.valueOf(data.getKey()));
        values.put("value", String.valueOf(data.getValue()));
        try {
            // An existing key is updated in place, otherwise a new row is added.
            if (db.update(tableName, values, "key=?", new String[]{String.valueOf(data.getKey())}) > 0) {
                return true;
            }
            // insertOrThrow throws on failure, which the catch turns into false; the -1 check
            // covers the returned id.
            return db.insertOrThrow(tableName, null, values) != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean update(Map.Entry<Object, Object> data) {
        return false;
    }

    @Override
    public boolean delete(Map.Entry<Object, Object> data) {
        try {
            // True only when a row was removed; a key not in the table gives false.
            return db.delete(tableName, "key=?", new String[]{String.valueOf(data.getKey())}) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
