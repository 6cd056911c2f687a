/*
 * Minimal per-table data access: lookup by id, a full scan, and writes that report success as a
 * boolean.
 */
package com.renveno.game.archive.db;

import java.util.List;

public interface DaoAccessObject <T,ID>{
    T query(ID id);
    List<T> queryForAll();
    boolean createOrUpdate(T data);
    boolean update(T data);
    boolean delete(T data);
}
