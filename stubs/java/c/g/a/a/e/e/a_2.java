// Stand-in for DBFlow's list model loader: loads every row of a table (b = load).
package c.g.a.a.e.e;

import c.g.a.a.e.d.q;

import java.util.List;

public class a_2<T> {

    protected final Class<T> modelClass;
    protected List<T> models;

    public a_2(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public void b() {
        models = q.a(new c.g.a.a.e.d.v.a_2[0]).a(modelClass).e();
    }
}
