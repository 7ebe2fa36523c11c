// Stand-in for DBFlow's DatabaseDefinition: one SQLite database over android.database.sqlite, holding the model adapters of its tables.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class DatabaseDefinition {

    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private SQLiteDatabase database;

    public DatabaseDefinition(Context context, String name) {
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
    public synchronized void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
        if (database != null) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) adapters.get(table);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = helper.getWritableDatabase();
            for (ModelAdapter<?> adapter : adapters.values()) {
                database.execSQL(adapter.getCreationQuery());
            }
        }
        return database;
    }
}
