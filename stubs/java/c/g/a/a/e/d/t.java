// Stand-in for DBFlow's Where: the conditions and order of a query, and running it on the
// table's SQLite database (a = where / orderBy, e = list, f = single, g = execute,
// c = has data).
package c.g.a.a.e.d;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import c.g.a.a.f.f_2;
import c.g.a.a.f.k.i;
import c.g.a.a.f.k.j;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class t<T> {

    private final q query;
    private final Class<T> table;
    private final n conditions = n.j();
    private final List<o> orders = new ArrayList<>();

    t(q query, Class<T> table) {
        this.query = query;
        this.table = table;
    }

    public t<T> a(p... operators) {
        for (p operator : operators) {
            conditions.a(operator);
        }
        return this;
    }

    public t<T> a(o orderBy) {
        orders.add(orderBy);
        return this;
    }

    private String sql(f_2<T> adapter, List<Object> args) {
        StringBuilder sql = new StringBuilder(query.head).append(" FROM ").append(adapter.a());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        for (int k = 0; k < orders.size(); k++) {
            sql.append(k == 0 ? " ORDER BY " : ",").append(orders.get(k).getQuery());
        }
        return sql.toString();
    }

    private Cursor rawQuery(SQLiteDatabase database, f_2<T> adapter) {
        List<Object> args = new ArrayList<>();
        String sql = sql(adapter, args);
        String[] values = new String[args.size()];
        for (int k = 0; k < values.length; k++) {
            values[k] = String.valueOf(args.get(k));
        }
        return database.rawQuery(sql, values);
    }

    public List<T> e() {
        f_2<T> adapter = FlowManager.c(table);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = rawQuery(adapter.getWrapper().getDatabase(), adapter)) {
            j row = new j(cursor);
            while (cursor.moveToNext()) {
                T model = adapter.j();
                adapter.a(row, model);
                models.add(model);
            }
        }
        return models;
    }

    public T f() {
        List<T> models = e();
        return models.isEmpty() ? null : models.get(0);
    }

    public void g() {
        f_2<T> adapter = FlowManager.c(table);
        List<Object> args = new ArrayList<>();
        adapter.getWrapper().getDatabase().execSQL(sql(adapter, args), args.toArray());
    }

    public boolean c(i wrapper) {
        try (Cursor cursor = rawQuery(wrapper.getDatabase(), FlowManager.c(table))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
