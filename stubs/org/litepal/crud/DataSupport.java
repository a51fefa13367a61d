package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Creator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for LitePal 1.x's org.litepal.crud.DataSupport, the base class of the app's tables.
 * Each subclass is a table named after the class, with a column for each field of a simple type
 * (numbers, boolean, char, String, Date) and the row id in "id"; a field named id holds that row
 * id. The table is made when the class is first used. Conditions are LitePal's: the first string
 * is the SQL condition, the rest are the values bound to its '?' placeholders.
 */
public class DataSupport {

    private static SQLiteDatabase madeIn;
    private static final Set<String> made = new HashSet<String>();

    private long baseObjId;

    /** Inserts this object as a new row, or writes all its fields to its row if it has one. */
    public boolean save() {
        try {
            SQLiteDatabase db = database(getClass());
            ContentValues values = new ContentValues();
            for (Field field : Creator.columns(getClass()).values()) {
                put(values, field, field.get(this));
            }
            if (baseObjId > 0) {
                db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insertOrThrow(table(getClass()), null, values);
                assignId(this, id);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the fields whose values differ from those of a newly made object to every row that
     * matches the condition; returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        try {
            Object empty = newInstance(getClass());
            ContentValues values = new ContentValues();
            for (Field field : Creator.columns(getClass()).values()) {
                Object value = field.get(this);
                Object initial = field.get(empty);
                if (value == null ? initial != null : !value.equals(initial)) {
                    put(values, field, value);
                }
            }
            if (values.size() == 0) {
                return 0;
            }
            return database(getClass()).update(table(getClass()), values, condition(conditions), args(conditions));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Deletes this object's row, if it has one; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = database(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        assignId(this, 0);
        return rows;
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.order = column;
        return query;
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), condition(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        Map<String, Field> columns = Creator.columns(modelClass);
        Cursor cursor = database(modelClass).query(table(modelClass), null, condition(conditions), args(conditions),
                null, null, order, limit);
        List<T> rows = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                T row = newInstance(modelClass);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = columns.get(cursor.getColumnName(i).toLowerCase(Locale.US));
                    if (field != null && !cursor.isNull(i)) {
                        field.set(row, read(cursor, i, field.getType()));
                    }
                }
                assignId((DataSupport) row, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static String condition(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The database, with the table of this class made if it is not there yet. */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db != madeIn) {
            made.clear();
            madeIn = db;
        }
        if (made.add(modelClass.getName())) {
            Creator.create(db, modelClass);
        }
        return db;
    }

    private static void put(ContentValues values, Field field, Object value) {
        String key = field.getName();
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == short.class || type == Short.class) return cursor.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(i);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(i) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        if (type == Date.class) return new Date(cursor.getLong(i));
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(i);
    }

    /** Keeps the row id, and writes it into the model's own id field if it has one. */
    private static void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = field.getName().toLowerCase(Locale.US);
                if (!Modifier.isStatic(field.getModifiers()) && (name.equals("id") || name.equals("_id"))) {
                    try {
                        field.setAccessible(true);
                        if (field.getType() == int.class) {
                            field.setInt(model, (int) id);
                        } else if (field.getType() == long.class) {
                            field.setLong(model, id);
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("LitePal needs a constructor without arguments in " + modelClass.getName(), e);
        }
    }
}
