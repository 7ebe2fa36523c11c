// Stand-in for DBFlow's ModelAdapter (named f_2 as the app's generated adapters name it): the
// generated subclass gives the table's SQL and bindings; this base runs insert, update, delete
// and save on the adapter's SQLite database (f = insert, b = delete).
package c.g.a.a.f;

import c.g.a.a.e.d.n;
import c.g.a.a.f.k.g;
import c.g.a.a.f.k.i;
import c.g.a.a.f.k.j;

import com.raizlabs.android.dbflow.config.c_2;

public abstract class f_2<T> {

    private final c_2 database;
    private c.g.a.a.e.g.c_2<T> saver;

    public f_2(c_2 database) {
        this.database = database;
        database.addModelAdapter(this);
    }

    /** The table's model class. */
    public abstract Class<T> e();

    /** The quoted table name. */
    public abstract String a();

    /** Whether the model's row is in the table. */
    public abstract boolean a(T model, i wrapper);

    /** Binds every column, the id first, for {@link #n()}. */
    public abstract void d(g statement, T model);

    /** Binds the columns and then the id for {@link #w()}. */
    public abstract void b(g statement, T model);

    /** Binds the id for {@link #q()}. */
    public abstract void a(g statement, T model);

    /** Binds the columns but the id, from index start + 1, for {@link #s()}. */
    public abstract void a(g statement, T model, int start);

    /** Fills the model from the cursor's current row. */
    public abstract void a(j cursor, T model);

    public abstract c.g.a.a.e.g.c_2<T> l();

    public abstract T j();

    /** The condition that picks the model's row. */
    public abstract n a(T model);

    /** Stores the id the database gave the model's row. */
    public abstract void a(T model, Number id);

    /** The model's auto-increment id. */
    public abstract Number c(T model);

    public abstract String o();

    public abstract String n();

    public abstract String s();

    public abstract String w();

    public abstract String q();

    public i getWrapper() {
        return new i(database.getDatabase());
    }

    private c.g.a.a.e.g.c_2<T> saver() {
        if (saver == null) {
            saver = l();
            saver.setModelAdapter(this);
        }
        return saver;
    }

    public boolean f(T model) {
        return saver().insert(model, getWrapper()) > -1;
    }

    public boolean b(T model) {
        return saver().delete(model, getWrapper());
    }

    public boolean save(T model) {
        return saver().save(model, getWrapper());
    }
}
