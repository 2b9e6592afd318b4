// Stand-in for ActiveAndroid's entry point: opens the app's SQLite database (Android's own) and makes
// the tables of the configured Model classes; other Model classes get theirs on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    static final String DATABASE_NAME = "activeandroid.db";
    private static SQLiteOpenHelper helper;
    /** The application the database belongs to: a new one (a new start, as each Robolectric test is) opens its own. */
    private static Context owner;

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        initialize(new Configuration.Builder(context).create());
    }

    public static synchronized void initialize(Configuration configuration) {
        Context app = configuration.context.getApplicationContext() != null ? configuration.context.getApplicationContext() : configuration.context;
        if (helper == null || owner != app) {
            owner = app;
            Tables.forget();
            if (helper != null) {
                helper.close();
            }
            helper = new SQLiteOpenHelper(configuration.context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        for (Class<?> c : configuration.modelClasses) {
            if (Model.class.isAssignableFrom(c)) Tables.of(c.asSubclass(Model.class));
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
