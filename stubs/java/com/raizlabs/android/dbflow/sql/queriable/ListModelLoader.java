// Stand-in for DBFlow's list model loader: loads every row of a table.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class ListModelLoader<T> {

    protected final Class<T> modelClass;
    protected List<T> models;

    public ListModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public void load() {
        models = SQLite.select().from(modelClass).queryList();
    }
}
