// Part of the ActiveAndroid stand-in (not an ActiveAndroid name): each Model class's table (made when first needed) and the mapping
// between its @Column fields and the table's columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tables {
    static final String ID = "Id";
    private static final Map<Class<?>, Tables> TABLES = new HashMap<>();
    /** The rows loaded, by table and id: as ActiveAndroid's Cache, a query hands out the object already loaded for a row, its fields read again. */
    static final Map<String, Model> LOADED = new java.util.concurrent.ConcurrentHashMap<>();

    final String name;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private Tables(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                // A field with no SQLite type (an array of numbers) gets no column, as in ActiveAndroid.
                if (column != null && !Modifier.isStatic(f.getModifiers()) && sqlType(f) != null) {
                    f.setAccessible(true);
                    columns.put(column.name().isEmpty() ? f.getName() : column.name(), f);
                }
            }
        }
        // Each column gets only its name and type here, unlike ActiveAndroid, which also writes
        // the constraints a @Column sets, such as length, not null, unique and a foreign key
        // reference.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", \"").append(e.getKey()).append("\" ").append(sqlType(e.getValue()));
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
    }

    /** Forgets the tables made, for a newly opened database. */
    static synchronized void forget() {
        TABLES.clear();
        LOADED.clear();
    }

    static synchronized Tables of(Class<? extends Model> type) {
        Tables t = TABLES.get(type);
        if (t == null) {
            t = new Tables(type);
            TABLES.put(type, t);
        }
        return t;
    }

    /**
     * A char field gets an INTEGER column holding its code, and a Character field gets no column
     * at all, since Character is neither primitive nor a Number; ActiveAndroid keeps both as
     * one-letter TEXT.
     */
    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        } else if (t == byte[].class) {
            return "BLOB";
        } else if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class
                || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        return null;
    }

    /** A value as SQLite stores it: a Model by its id, true/false as 1/0, a date as milliseconds. */
    public static Object value(Object v) {
        if (v instanceof Model) {
            return ((Model) v).getId();
        } else if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        } else if (v instanceof Date) {
            return ((Date) v).getTime();
        } else if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        return v;
    }

    /** The table of a Model class, made if it isn't yet. */
    public static String table(Class<? extends Model> type) {
        return of(type).name;
    }

    /** Query arguments as SQLite's text arguments. */
    public static String[] args(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = value(args.get(i));
            out[i] = v == null ? null : v.toString();
        }
        return out;
    }

    ContentValues values(Model m) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Object v = value(e.getValue().get(m));
            String k = e.getKey();
            if (v == null) {
                cv.putNull(k);
            } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
                cv.put(k, ((Number) v).longValue());
            } else if (v instanceof Number) {
                cv.put(k, ((Number) v).doubleValue());
            } else if (v instanceof Character) {
                cv.put(k, (long) (Character) v);
            } else if (v instanceof byte[]) {
                cv.put(k, (byte[]) v);
            } else {
                cv.put(k, v.toString());
            }
        }
        return cv;
    }

    /** The rows of a cursor (closed after) as objects of type. */
    public static <T extends Model> List<T> read(Class<T> type, Cursor c) {
        return of(type).rows(type, c);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T extends Model> List<T> rows(Class<T> type, Cursor c) {
        List<T> out = new ArrayList<>();
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndexOrThrow(ID));
                // Unlike ActiveAndroid's Cache, which is an LruCache of a set size, LOADED is
                // never trimmed, so a row leaves it only through Model.delete or when forget runs
                // for a newly opened database.
                T m = (T) LOADED.get(name + "@" + id);
                if (m == null) {
                    m = ctor.newInstance();
                    m.id = id;
                    LOADED.put(name + "@" + id, m);
                }
                for (Map.Entry<String, Field> e : columns.entrySet()) {
                    int i = c.getColumnIndex(e.getKey());
                    Field f = e.getValue();
                    Class<?> t = f.getType();
                    if (i < 0 || (c.isNull(i) && !t.isPrimitive())) {
                        continue;
                    }
                    Object v;
                    if (t == String.class) {
                        v = c.getString(i);
                    } else if (t == int.class || t == Integer.class) {
                        v = c.getInt(i);
                    } else if (t == long.class || t == Long.class) {
                        v = c.getLong(i);
                    } else if (t == short.class || t == Short.class) {
                        v = c.getShort(i);
                    } else if (t == byte.class || t == Byte.class) {
                        v = (byte) c.getInt(i);
                    } else if (t == char.class || t == Character.class) {
                        v = (char) c.getInt(i);
                    } else if (t == boolean.class || t == Boolean.class) {
                        v = c.getLong(i) != 0;
                    } else if (t == float.class || t == Float.class) {
                        v = c.getFloat(i);
                    } else if (t == double.class || t == Double.class) {
                        v = c.getDouble(i);
                    } else if (t == byte[].class) {
                        v = c.getBlob(i);
                    } else if (t == Date.class) {
                        v = new Date(c.getLong(i));
                    } else if (t.isEnum()) {
                        v = Enum.valueOf((Class) t, c.getString(i));
                    } else {
                        v = Model.load((Class<? extends Model>) t, c.getLong(i));
                    }
                    f.set(m, v);
                }
                out.add(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        } finally {
            c.close();
        }
        return out;
    }
}
