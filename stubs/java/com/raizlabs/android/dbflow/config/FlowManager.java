// Stand-in for DBFlow's FlowManager: opens the app's one database and hands out the model
// adapter of a table class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static DatabaseDefinition database;

    private FlowManager() {
    }

    /** Opens the database the adapters register with (once, at the application's start). */
    public static synchronized DatabaseDefinition init(Context context) {
        database = new DatabaseDefinition(context, "AppDatabase");
        return database;
    }

    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = database == null ? null : database.getModelAdapter(table);
        if (adapter == null) {
            throw new IllegalStateException("No model adapter registered for " + table.getName());
        }
        return adapter;
    }
}
