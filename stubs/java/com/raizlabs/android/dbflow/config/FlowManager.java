// Stand-in for DBFlow's FlowManager: opens the app's one database and hands out the model
// adapter of a table class (c = getModelAdapter, as the app's code calls it).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import c.g.a.a.f.f_2;

public final class FlowManager {

    private static c_2 database;

    private FlowManager() {
    }

    /** Opens the database the adapters register with (once, at the application's start). */
    public static synchronized c_2 init(Context context) {
        database = new c_2(context, "AppDatabase");
        return database;
    }

    public static synchronized <T> f_2<T> c(Class<T> table) {
        f_2<T> adapter = database == null ? null : database.getModelAdapter(table);
        if (adapter == null) {
            throw new IllegalStateException("No model adapter registered for " + table.getName());
        }
        return adapter;
    }
}
