// Stand-in for DBFlow's SQLite query entry: a(columns...) = select, a() = delete,
// b() = select count; then a(table) = from.
package c.g.a.a.e.d;

import c.g.a.a.e.d.v.a_2;

public class q {

    final String head;

    private q(String head) {
        this.head = head;
    }

    public static q a(a_2... columns) {
        if (columns.length == 0) {
            return new q("SELECT *");
        }
        StringBuilder head = new StringBuilder("SELECT ");
        for (int k = 0; k < columns.length; k++) {
            head.append(k > 0 ? "," : "").append(columns[k].getQuery());
        }
        return new q(head.toString());
    }

    public static q a() {
        return new q("DELETE");
    }

    public static q b() {
        return new q("SELECT COUNT(*)");
    }

    public <T> t<T> a(Class<T> table) {
        return new t<>(this, table);
    }
}
