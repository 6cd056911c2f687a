/*
 * Saves and loads an object graph through per-table DAOs that are picked by reflection on fields
 * marked with Datable. A marked field that lists no sub-fields is stored whole, as a row in the
 * table for its declared type. A field that lists sub-fields is opened up, and each named
 * sub-field is stored on its own, with collections and maps spread over many rows. Subclasses
 * supply the DAOs through getDao and getMapDao, and load builds a fresh instance by reading the
 * same tables back.
 */
package com.renveno.game.archive.db;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDatableFactory implements DatableFactory {


    /**
     * Only fields declared on the object's own class are visited; superclass fields are not.
     */
    @Override
    public void save(Object obj) throws IllegalAccessException, NoSuchFieldException, SQLException {
        List<Field> fields = getAnnotatedFields(obj.getClass());
        for (Field f : fields) {
            Datable dObj = f.getAnnotation(Datable.class);
            String[] fields_in = dObj.fields();
            Class[] fieldsDataType = dObj.dataType();
            Object value = f.get(obj);
            // With no sub-fields listed, the whole value is one row in the table for the field's
            // declared type, so load later reads back the first row of that table.
            if (fields_in == null || fields_in.length == 0) {
                DaoAccessObject daoAccessObject = getDao(f.getType());
                daoAccessObject.createOrUpdate(value);
            } else {
                processSaveComplexField(value, fields_in, fieldsDataType);
            }
        }
    }

    /**
     * Each name in fields_in is paired by index with fieldsDataType, so the two arrays must line
     * up. For example, fields {"a", "b"} with dataType {A.class, B.class} stores a in A's table
     * and b in B's table. The Map branch never uses its entry, but it still needs one at that
     * index.
     */
    private void processSaveComplexField(Object value, String[] fields_in, Class[] fieldsDataType)
            throws IllegalAccessException, NoSuchFieldException, SQLException {

        DaoAccessObject daoAccessObject;

        Class<?> valueClass = value.getClass();
        for (int i = 0; i < fields_in.length; i++) {
            String f_name = fields_in[i];
            // getDeclaredField finds only fields declared on the value's own class, and a misspelt
            // name throws NoSuchFieldException out of save.
            Field field = valueClass.getDeclaredField(f_name);
            field.setAccessible(true);
            Object obj = field.get(value);
            Class cls = fieldsDataType[i];
            // A null sub-field is skipped, so the rows it saved earlier stay in the table and come
            // back on load.
            if (obj != null) {
                // Each collection element becomes its own row in the table for dataType[i]; Map
                // entries instead go to a key/value table named after the sub-field. The rows saved
                // before go first, so a removed element or key does not come back on load.
                if (obj instanceof Collection) {
                    daoAccessObject = getDao(cls);
                    deleteAll(daoAccessObject);
                    Collection<Object> collection = (Collection<Object>) obj;
                    for (Object o : collection) {
                        daoAccessObject.createOrUpdate(o);
                    }
                } else if (obj instanceof Map) {
                    daoAccessObject = getMapDao(f_name);
                    deleteAll(daoAccessObject);
                    Map<Object, Object> map = (Map<Object, Object>) obj;
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        daoAccessObject.createOrUpdate(entry);
                    }
                } else {
                    daoAccessObject = getDao(cls);
                    daoAccessObject.createOrUpdate(obj);
                }
            }
        }
    }

    /**
     * Reads every row and deletes them one by one; if the query fails it returns null, and the
     * table is left as it is.
     */
    private void deleteAll(DaoAccessObject daoAccessObject) {
        List<Object> rows = daoAccessObject.queryForAll();
        if (rows != null) {
            for (Object row : rows) {
                daoAccessObject.delete(row);
            }
        }
    }

    /**
     * Reverses processSaveComplexField, reading each named sub-field back into value. The branch
     * is chosen by the sub-field's declared type, which must be exactly List or Map; any other
     * type is read as a single row.
     */
    private void processLoadComplexField(Object value, String[] fields_in, Class[] fieldsDataType)
            throws NoSuchFieldException, IllegalAccessException, SQLException {
        Class valueClass = value.getClass();
        for (int i = 0; i < fields_in.length; i++) {
            String f_name = fields_in[i];
            Field field = valueClass.getDeclaredField(f_name);
            Class<?> f_cls = field.getType();
            field.setAccessible(true);
            DaoAccessObject daoAccessObject;
            Class dataType = fieldsDataType[i];

            if (f_cls == List.class) {
                daoAccessObject = getDao(dataType);
                // Loads every row in the table, which holds the elements of the last save.
                List arr = daoAccessObject.queryForAll();
                field.set(value, arr);
            } else if (f_cls == Map.class) {
                daoAccessObject = getMapDao(f_name);
                List<Object> arr = daoAccessObject.queryForAll();
                // An empty table leaves the field as the constructor set it, not as an empty map.
                // Every row is cast to Map.Entry, so the map DAO must return entries.
                if (arr != null && arr.size() > 0) {
                    Map<Object, Object> map = new HashMap<Object, Object>();
                    for (Object o : arr) {
                        Map.Entry<Object, Object> e = (Map.Entry<Object, Object>) o;
                        map.put(e.getKey(), e.getValue());
                    }
                    field.set(value, map);
                }
            } else {
                // Only the first row is used; if the table holds several rows, the rest are
                // ignored.
                daoAccessObject = getDao(dataType);
                List<Object> arr = daoAccessObject.queryForAll();
                if (arr != null && arr.size() > 0)
                    field.set(value, arr.get(0));
            }
        }
    }

    /**
     * The class needs an accessible no-argument constructor. So does the declared type of every
     * field that lists sub-fields, because both are created with newInstance.
     */
    @Override
    public Object load(Class clazz) throws IllegalAccessException, InstantiationException, NoSuchFieldException, SQLException {
        List<Field> fields = getAnnotatedFields(clazz);
        Object obj = clazz.newInstance();
        for (Field f : fields) {
            Datable dObj = f.getAnnotation(Datable.class);
            String[] fields_in = dObj.fields();
            Class[] fieldsDataType = dObj.dataType();
            Class<?> fieldCls = f.getType();
            // An empty table, or a failed query, leaves the field at its default value.
            if (fields_in == null || fields_in.length == 0) {
                DaoAccessObject daoAccessObject = getDao(fieldCls);
                List<Object> arr = daoAccessObject.queryForAll();
                if (arr != null && arr.size() > 0)
                    f.set(obj, arr.get(0));
            } else {
                Object value = fieldCls.newInstance();
                processLoadComplexField(value, fields_in, fieldsDataType);
                f.set(obj, value);
            }
        }
        return obj;
    }

    /**
     * setAccessible is applied to every declared field, marked or not, so that save and load can
     * read and write private fields.
     */
    private List<Field> getAnnotatedFields(Class clazz) {
        Field[] fields = clazz.getDeclaredFields();
        List fields_in = new ArrayList<Field>();
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                if (field.isAnnotationPresent(Datable.class)) {
                    fields_in.add(field);
                }
            }
        }
        return fields_in;
    }

    /**
     * Called for each plain field and each non-Map sub-field on every save and load; returns a DAO
     * over the table for cls.
     */
    protected abstract DaoAccessObject getDao(Class cls) throws SQLException;
    /**
     * The rows of this key/value table must be Map.Entry objects, since save passes entries in and
     * load casts them back out.
     */
    protected abstract DaoAccessObject getMapDao(String tableName);
}
