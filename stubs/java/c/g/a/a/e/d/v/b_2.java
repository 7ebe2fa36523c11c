// Stand-in for DBFlow's Property: a typed column (a = equals value).
package c.g.a.a.e.d.v;

import c.g.a.a.e.d.p;

public class b_2<T> implements a_2 {

    private final String column;

    public b_2(Class<?> table, String column) {
        this.column = column;
    }

    @Override
    public String getQuery() {
        return "`" + column + "`";
    }

    public p a(final T value) {
        return (query, args) -> {
            if (value == null) {
                query.append(getQuery()).append(" IS NULL");
            } else {
                query.append(getQuery()).append("=?");
                args.add(value);
            }
        };
    }
}
