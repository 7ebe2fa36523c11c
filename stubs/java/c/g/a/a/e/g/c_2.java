// Stand-in for DBFlow's ModelSaver: runs the adapter's insert, update and delete statements.
package c.g.a.a.e.g;

import c.g.a.a.f.f_2;
import c.g.a.a.f.k.g;
import c.g.a.a.f.k.i;

public class c_2<T> {

    protected f_2<T> adapter;

    public void setModelAdapter(f_2<T> adapter) {
        this.adapter = adapter;
    }

    /** Inserts the row with its id; returns the new row id, or -1. */
    public long insert(T model, i wrapper) {
        g statement = wrapper.compileStatement(adapter.n());
        adapter.d(statement, model);
        return afterInsert(model, statement.executeInsert());
    }

    protected long afterInsert(T model, long id) {
        if (id > -1) {
            adapter.a(model, id);
        }
        return id;
    }

    public boolean update(T model, i wrapper) {
        g statement = wrapper.compileStatement(adapter.w());
        adapter.b(statement, model);
        return statement.executeUpdateDelete() > 0;
    }

    public boolean delete(T model, i wrapper) {
        g statement = wrapper.compileStatement(adapter.q());
        adapter.a(statement, model);
        boolean deleted = statement.executeUpdateDelete() > 0;
        if (deleted) {
            adapter.a(model, 0);
        }
        return deleted;
    }

    public boolean save(T model, i wrapper) {
        return adapter.a(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > -1;
    }
}
