// Stand-in for DBFlow's ModelAdapter: the generated subclass gives the table's SQL and
// bindings; this base runs insert, update, delete and save on the adapter's SQLite database.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition database;
    private ModelSaver<T> saver;

    public ModelAdapter(DatabaseDefinition database) {
        this.database = database;
        database.addModelAdapter(this);
    }

    /** The table's model class. */
    public abstract Class<T> getModelClass();

    /** The quoted table name. */
    public abstract String getTableName();

    /** Whether the model's row is in the table. */
    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /** Binds every column, the id first, for {@link #getCompiledStatementQuery()}. */
    public abstract void bindToStatement(DatabaseStatement statement, T model);

    /** Binds the columns and then the id for {@link #getUpdateStatementQuery()}. */
    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    /** Binds the id for {@link #getDeleteStatementQuery()}. */
    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    /** Binds the columns but the id, from index start + 1, for {@link #getInsertStatementQuery()}. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    /** Fills the model from the cursor's current row. */
    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract ModelSaver<T> createSingleModelSaver();

    public abstract T newInstance();

    /** The condition that picks the model's row. */
    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /** Stores the id the database gave the model's row. */
    public abstract void updateAutoIncrement(T model, Number id);

    /** The model's auto-increment id. */
    public abstract Number getAutoIncrementingId(T model);

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public DatabaseWrapper getWrapper() {
        return new DatabaseWrapper(database.getDatabase());
    }

    private ModelSaver<T> saver() {
        if (saver == null) {
            saver = createSingleModelSaver();
            saver.setModelAdapter(this);
        }
        return saver;
    }

    /**
     * Returns whether a row went in, whereas DBFlow's adapter returns the new row id.
     */
    public boolean insert(T model) {
        return saver().insert(model, getWrapper()) > -1;
    }

    public boolean delete(T model) {
        return saver().delete(model, getWrapper());
    }

    public boolean save(T model) {
        return saver().save(model, getWrapper());
    }
}
