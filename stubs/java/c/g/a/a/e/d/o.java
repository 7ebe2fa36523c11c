// Stand-in for DBFlow's OrderBy: one ORDER BY term (a = from a name, d = descending).
package c.g.a.a.e.d;

public class o {

    private final l column;
    private boolean descending;

    private o(l column) {
        this.column = column;
    }

    public static o a(l column) {
        return new o(column);
    }

    public o d() {
        descending = true;
        return this;
    }

    public String getQuery() {
        return column.getQuery() + (descending ? " DESC" : " ASC");
    }
}
