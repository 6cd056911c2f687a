/*
 * Persistence contract: init opens the store that save and load use, save writes an object, load
 * builds a new instance of a class, and release closes the store.
 */
package com.renveno.game.archive.db;

import java.sql.SQLException;

public interface DatableFactory {
    void save(Object obj) throws IllegalAccessException, NoSuchFieldException, SQLException;

    Object load(Class clazz) throws IllegalAccessException, InstantiationException, NoSuchFieldException, SQLException;

    void release();

    void init(Object... objArgs);
}
