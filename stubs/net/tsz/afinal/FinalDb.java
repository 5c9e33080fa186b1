/*
 * Stand-in for the afinal library, which no registry serves: keeps plain objects in SQLite through
 * android.database.sqlite. Each class gets its own table (named by @Table), created on first use
 * and widened with new columns when the class gains fields; every non-static field that is not
 * transient or @Transient and holds a number, boolean, char, String or Date is a column named
 * after the field. The field "id" (or "_id") is the key: an int or long key of 0 is assigned by
 * SQLite on save and written back into the object. Values always go to SQLite as parameters; the
 * where clauses are the caller's own SQL.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final String TAG = "FinalDb";
    private static final String DEFAULT_DB_NAME = "afinal.db";
    private static final Map<String, FinalDb> DBS = new HashMap<>();

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    /**
     * Called when a database is opened with a higher version than it was written with.
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private FinalDb(Context context, String dbName, boolean debug, int version,
                    final DbUpdateListener listener) {
        this.debug = debug;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                } else {
                    dropAllTables(db);
                }
            }
        };
        db = helper.getWritableDatabase();
    }

    public static FinalDb create(Context context) {
        return create(context, DEFAULT_DB_NAME, false, 1, null);
    }

    public static FinalDb create(Context context, boolean isDebug) {
        return create(context, DEFAULT_DB_NAME, isDebug, 1, null);
    }

    public static FinalDb create(Context context, String dbName) {
        return create(context, dbName, false, 1, null);
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug) {
        return create(context, dbName, isDebug, 1, null);
    }

    /**
     * One FinalDb per database name in the process; later calls with the same name get the first.
     */
    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                 DbUpdateListener dbUpdateListener) {
        synchronized (DBS) {
            FinalDb finalDb = DBS.get(dbName);
            if (finalDb == null) {
                finalDb = new FinalDb(context, dbName, isDebug, dbVersion, dbUpdateListener);
                DBS.put(dbName, finalDb);
            }
            return finalDb;
        }
    }

    /**
     * Inserts the object; an int or long key of 0 is assigned and written back into it.
     * Returns false when SQLite refuses the row.
     */
    public synchronized boolean save(Object entity) {
        TableInfo t = table(entity.getClass());
        ContentValues values = t.values(entity, !t.autoKey(entity));
        long row = db.insert(t.name, null, values);
        log("save " + t.name + " -> " + row);
        if (row == -1) {
            return false;
        }
        if (t.autoKey(entity)) {
            t.setKey(entity, row);
        }
        return true;
    }

    /**
     * Updates the row with the object's key.
     */
    public synchronized void update(Object entity) {
        TableInfo t = table(entity.getClass());
        Object key = t.get(t.key, entity);
        if (key == null) {
            throw new IllegalArgumentException("update needs the key of " + entity.getClass().getName());
        }
        int n = db.update(t.name, t.values(entity, false), quote(t.key.getName()) + "=?",
                new String[]{String.valueOf(toSql(key))});
        log("update " + t.name + " key " + key + " -> " + n);
    }

    /**
     * Writes the object's values (all but the key) into every row that strWhere selects; an empty
     * strWhere selects all rows.
     */
    public synchronized void update(Object entity, String strWhere) {
        TableInfo t = table(entity.getClass());
        int n = db.update(t.name, t.values(entity, false), TextUtils.isEmpty(strWhere) ? null : strWhere, null);
        log("update " + t.name + " where " + strWhere + " -> " + n);
    }

    public synchronized void delete(Object entity) {
        TableInfo t = table(entity.getClass());
        Object key = t.get(t.key, entity);
        if (key == null) {
            throw new IllegalArgumentException("delete needs the key of " + entity.getClass().getName());
        }
        int n = db.delete(t.name, quote(t.key.getName()) + "=?", new String[]{String.valueOf(toSql(key))});
        log("delete " + t.name + " key " + key + " -> " + n);
    }

    /**
     * Deletes the rows strWhere selects; an empty or null strWhere deletes them all.
     */
    public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
        TableInfo t = table(clazz);
        int n = db.delete(t.name, TextUtils.isEmpty(strWhere) ? null : strWhere, null);
        log("delete " + t.name + " where " + strWhere + " -> " + n);
    }

    /**
     * Every stored object of the class, in key order.
     */
    public synchronized <T> List<T> findAll(Class<T> clazz) {
        TableInfo t = table(clazz);
        List<T> list = new ArrayList<>();
        // This stub sorts by the key, while afinal's findAll(Class) adds no ORDER BY, so its rows
        // come in SQLite's own order.
        Cursor c = db.query(t.name, null, null, null, null, null, quote(t.key.getName()));
        try {
            while (c.moveToNext()) {
                list.add(t.read(clazz, c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    private TableInfo table(Class<?> clazz) {
        TableInfo t = tables.get(clazz);
        if (t == null) {
            t = new TableInfo(clazz);
            t.ensure(db);
            tables.put(clazz, t);
        }
        return t;
    }

    private static void dropAllTables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND name NOT LIKE ?",
                new String[]{"table", "sqlite_%"});
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        for (String name : names) {
            if (!"android_metadata".equals(name)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(name));
            }
        }
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    /**
     * How one class maps onto its table.
     */
    private static class TableInfo {
        final String name;
        final Field key;
        final Map<String, Field> columns = new LinkedHashMap<>();

        TableInfo(Class<?> clazz) {
            Table table = clazz.getAnnotation(Table.class);
            name = table != null && !TextUtils.isEmpty(table.name())
                    ? table.name() : clazz.getName().replace('.', '_');
            Set<String> seen = new HashSet<>();
            Field idField = null;
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Transient.class) || sqlType(f.getType()) == null) {
                        continue;
                    }
                    // A field hidden by a subclass field of the same name is not stored twice.
                    if (!seen.add(f.getName().toLowerCase(Locale.US))) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(f.getName(), f);
                    if (idField == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        idField = f;
                    }
                }
            }
            if (idField == null) {
                throw new IllegalStateException(clazz.getName() + " has no id field for FinalDb");
            }
            key = idField;
        }

        boolean integralKey() {
            Class<?> t = key.getType();
            return t == int.class || t == long.class || t == Integer.class || t == Long.class;
        }

        /**
         * True when SQLite is to choose the key: an integral key that is unset or 0.
         */
        boolean autoKey(Object entity) {
            if (!integralKey()) {
                return false;
            }
            Object v = get(key, entity);
            return v == null || ((Number) v).longValue() == 0;
        }

        void setKey(Object entity, long row) {
            Class<?> t = key.getType();
            try {
                if (t == int.class || t == Integer.class) {
                    key.set(entity, (int) row);
                } else {
                    key.set(entity, row);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void ensure(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            sql.append(quote(key.getName())).append(integralKey()
                    ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            for (Field f : columns.values()) {
                if (f != key) {
                    sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
            // A table written by an older version of the class gets the columns it lacks.
            Set<String> present = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
            try {
                int nameIndex = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    present.add(c.getString(nameIndex).toLowerCase(Locale.US));
                }
            } finally {
                c.close();
            }
            // afinal only creates a table that is missing and never adds columns to an existing
            // one, whereas this stub widens the table.
            for (Field f : columns.values()) {
                if (!present.contains(f.getName().toLowerCase(Locale.US))) {
                    db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName())
                            + ' ' + sqlType(f.getType()));
                }
            }
        }

        Object get(Field f, Object entity) {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity, boolean withKey) {
            ContentValues cv = new ContentValues();
            for (Field f : columns.values()) {
                if (f == key && !withKey) {
                    continue;
                }
                Object v = toSql(get(f, entity));
                String col = f.getName();
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof Integer) {
                    cv.put(col, (Integer) v);
                } else if (v instanceof Long) {
                    cv.put(col, (Long) v);
                } else if (v instanceof Short) {
                    cv.put(col, (Short) v);
                } else if (v instanceof Byte) {
                    cv.put(col, (Byte) v);
                } else if (v instanceof Float) {
                    cv.put(col, (Float) v);
                } else if (v instanceof Double) {
                    cv.put(col, (Double) v);
                } else {
                    cv.put(col, v.toString());
                }
            }
            return cv;
        }

        <T> T read(Class<T> clazz, Cursor c) {
            try {
                Constructor<T> ctor = clazz.getDeclaredConstructor();
                ctor.setAccessible(true);
                T entity = ctor.newInstance();
                for (Field f : columns.values()) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (c.isNull(i)) {
                        if (!t.isPrimitive()) {
                            f.set(entity, null);
                        }
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, c.getLong(i));
                    } else if (t == short.class || t == Short.class) {
                        f.set(entity, c.getShort(i));
                    } else if (t == byte.class || t == Byte.class) {
                        f.set(entity, (byte) c.getInt(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, c.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, c.getDouble(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, c.getInt(i) != 0);
                    } else if (t == char.class || t == Character.class) {
                        String s = c.getString(i);
                        if (!s.isEmpty()) {
                            f.set(entity, s.charAt(0));
                        }
                    } else if (t == String.class) {
                        f.set(entity, c.getString(i));
                    } else if (t == java.util.Date.class) {
                        f.set(entity, new java.util.Date(c.getLong(i)));
                    } else if (t == java.sql.Date.class) {
                        f.set(entity, new java.sql.Date(c.getLong(i)));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + clazz.getName() + " from " + name, e);
            }
        }

        static String sqlType(Class<?> t) {
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                    || t == boolean.class || t == Boolean.class
                    || t == java.util.Date.class || t == java.sql.Date.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            return null;
        }
    }
}
