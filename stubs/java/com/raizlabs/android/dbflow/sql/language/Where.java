// Stand-in for DBFlow's Where: the conditions and order of a query, and running it on the
// table's SQLite database.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final SQLite query;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<OrderBy> orders = new ArrayList<>();

    Where(SQLite query, Class<T> table) {
        this.query = query;
        this.table = table;
    }

    public Where<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orders.add(orderBy);
        return this;
    }

    private String sql(ModelAdapter<T> adapter, List<Object> args) {
        StringBuilder sql = new StringBuilder(query.head).append(" FROM ").append(adapter.getTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        for (int k = 0; k < orders.size(); k++) {
            sql.append(k == 0 ? " ORDER BY " : ",").append(orders.get(k).getQuery());
        }
        return sql.toString();
    }

    private Cursor rawQuery(SQLiteDatabase database, ModelAdapter<T> adapter) {
        List<Object> args = new ArrayList<>();
        String sql = sql(adapter, args);
        String[] values = new String[args.size()];
        for (int k = 0; k < values.length; k++) {
            values[k] = String.valueOf(args.get(k));
        }
        return database.rawQuery(sql, values);
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = rawQuery(adapter.getWrapper().getDatabase(), adapter)) {
            FlowCursor row = new FlowCursor(cursor);
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(row, model);
                models.add(model);
            }
        }
        return models;
    }

    public T querySingle() {
        // Loads every matching row and keeps the first, whereas DBFlow's Where adds LIMIT 1 first.
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public void execute() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        adapter.getWrapper().getDatabase().execSQL(sql(adapter, args), args.toArray());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (Cursor cursor = rawQuery(wrapper.getDatabase(), FlowManager.getModelAdapter(table))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
