// Stand-in for DBFlow's ModelSaver: runs the adapter's insert, update and delete statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {

    protected ModelAdapter<T> adapter;

    public void setModelAdapter(ModelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Inserts the row with its id; returns the new row id, or -1. */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(adapter.getCompiledStatementQuery());
        adapter.bindToStatement(statement, model);
        return afterInsert(model, statement.executeInsert());
    }

    protected long afterInsert(T model, long id) {
        if (id > -1) {
            adapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(adapter.getUpdateStatementQuery());
        adapter.bindToUpdateStatement(statement, model);
        return statement.executeUpdateDelete() > 0;
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(adapter.getDeleteStatementQuery());
        adapter.bindToDeleteStatement(statement, model);
        boolean deleted = statement.executeUpdateDelete() > 0;
        if (deleted) {
            adapter.updateAutoIncrement(model, 0);
        }
        return deleted;
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        // If the row exists but its update changes nothing, the model is not then inserted, unlike
        // DBFlow's save, which falls back to an insert; no change notifications are sent either.
        return adapter.exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > -1;
    }
}
