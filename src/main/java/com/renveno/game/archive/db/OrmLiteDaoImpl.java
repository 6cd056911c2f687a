/*
 * Each method wraps one ORMLite Dao call and prints the stack trace on failure, so callers learn
 * of an error only from the return value.
 */
package com.renveno.game.archive.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;

import java.sql.SQLException;
import java.util.List;

/**
 * Adapts an ORMLite Dao to DaoAccessObject, turning each SQLException into a null or false
 * result.
 */
public class OrmLiteDaoImpl<T, ID> implements DaoAccessObject<T, ID> {

    private Dao<T, ID> dao;

    public OrmLiteDaoImpl(Dao<T, ID> dao) {
        this.dao = dao;
    }

    @Override
    public T query(ID id) {
        T obj = null;
        try {
            obj = dao.queryForId(id);
        } catch (SQLException e) {
            obj = null;
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public List<T> queryForAll() {
        List<T> arr = null;
        try {
            // A null list means the query failed, while an empty list means the table has no rows.
            arr = dao.queryForAll();
        } catch (SQLException e) {
            arr = null;
            e.printStackTrace();
        }
        return arr;
    }

    @Override
    public boolean createOrUpdate(T data) {
        boolean res = false;
        try {
            CreateOrUpdateStatus status = dao.createOrUpdate(data);
            // True when ORMLite reports that the row was inserted or changed; false if neither
            // happened or on error.
            res = status.isCreated() || status.isUpdated();
        } catch (SQLException e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean update(T data) {
        boolean res = false;
        try {
            // True whenever no exception is thrown; the row count returned by the Dao is
            // discarded, so an update that matches no row still returns true.
            dao.update(data);
            res = true;
        } catch (SQLException e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean delete(T data) {
        boolean res = false;
        try {
            // Same as update: deleting a row that no longer exists still returns true.
            dao.delete(data);
            res = true;
        } catch (SQLException e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }
}
