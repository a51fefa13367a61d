package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.DataSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for LitePal 1.x's table creation (no registry serves LitePal): a table per model
 * class, named after the class, with the row id in "id" and a column for each field of a simple
 * type.
 */
public class Creator {

    /** Makes the table of this model class if it is not there yet. */
    public static void create(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(modelClass.getSimpleName())
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns(modelClass).entrySet()) {
            sql.append(", \"").append(column.getValue().getName()).append("\" ").append(sqlType(column.getValue().getType()));
        }
        db.execSQL(sql.append(")").toString());
    }

    /** The fields that are columns, by lower-case name; the id field is left out. */
    public static Map<String, Field> columns(Class<?> modelClass) {
        Map<String, Field> columns = new LinkedHashMap<String, Field>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                String name = field.getName().toLowerCase(Locale.US);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null
                        || name.equals("id") || name.equals("_id") || columns.containsKey(name)) {
                    continue;
                }
                field.setAccessible(true);
                columns.put(name, field);
            }
        }
        return columns;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }
}
