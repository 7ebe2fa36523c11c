// Stand-in for DBFlow's AutoIncrementModelSaver: a model without an id yet is inserted without
// it, and the database's new id is written back.
package c.g.a.a.e.g;

import c.g.a.a.f.k.g;
import c.g.a.a.f.k.i;

public class a_2<T> extends c_2<T> {

    @Override
    public long insert(T model, i wrapper) {
        Number id = adapter.c(model);
        if (id != null && id.longValue() > 0) {
            return super.insert(model, wrapper);
        }
        g statement = wrapper.compileStatement(adapter.s());
        adapter.a(statement, model, 0);
        return afterInsert(model, statement.executeInsert());
    }
}
