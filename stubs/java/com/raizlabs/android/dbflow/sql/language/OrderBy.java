// Stand-in for DBFlow's OrderBy: one ORDER BY term.
package com.raizlabs.android.dbflow.sql.language;

public class OrderBy {

    private final NameAlias column;
    private boolean descending;

    private OrderBy(NameAlias column) {
        this.column = column;
    }

    public static OrderBy fromNameAlias(NameAlias column) {
        return new OrderBy(column);
    }

    public OrderBy descending() {
        descending = true;
        return this;
    }

    public String getQuery() {
        return column.getQuery() + (descending ? " DESC" : " ASC");
    }
}
