// Stand-in for DBFlow's DatabaseDefinition (named c_2 as the app's generated adapters name it):
// one SQLite database over android.database.sqlite, holding the model adapters of its tables.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import c.g.a.a.f.f_2;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, f_2<?>> adapters = new HashMap<>();
    private SQLiteDatabase database;

    public c_2(Context context, String name) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Called by each adapter's constructor; its table is created when the database opens. */
    public synchronized void addModelAdapter(f_2<?> adapter) {
        adapters.put(adapter.e(), adapter);
        if (database != null) {
            database.execSQL(adapter.o());
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> f_2<T> getModelAdapter(Class<T> table) {
        return (f_2<T>) adapters.get(table);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = helper.getWritableDatabase();
            for (f_2<?> adapter : adapters.values()) {
                database.execSQL(adapter.o());
            }
        }
        return database;
    }
}
