// Stand-in for ActiveAndroid's Model: a row of its class's table (see Tables), kept by Android's SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.util.List;

public abstract class Model {
    Long id;

    public final Long getId() {
        return id;
    }

    /** Inserts the row, or updates it once it has an id; returns the id. */
    public final Long save() {
        Tables t = Tables.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        try {
            ContentValues cv = t.values(this);
            if (id == null || db.update(t.name, cv, Tables.ID + " = ?", new String[]{id.toString()}) == 0) {
                if (id != null) {
                    cv.put(Tables.ID, id);
                }
                long rowId = db.insertOrThrow(t.name, null, cv);
                id = rowId;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    public final void delete() {
        if (id != null) {
            ActiveAndroid.getDatabase().delete(Tables.of(getClass()).name, Tables.ID + " = ?", new String[]{id.toString()});
            Tables.LOADED.remove(Tables.of(getClass()).name + "@" + id);
        }
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(Tables.ID + " = ?", id).executeSingle();
    }

    /** The rows of type whose foreignKey column points at this row. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }
}
