// Stand-in for DBFlow's SQLite query entry: select, delete or selectCountOf; then from(table).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    final String head;

    private SQLite(String head) {
        this.head = head;
    }

    public static SQLite select(IProperty... columns) {
        if (columns.length == 0) {
            return new SQLite("SELECT *");
        }
        StringBuilder head = new StringBuilder("SELECT ");
        for (int k = 0; k < columns.length; k++) {
            head.append(k > 0 ? "," : "").append(columns[k].getQuery());
        }
        return new SQLite(head.toString());
    }

    public static SQLite delete() {
        return new SQLite("DELETE");
    }

    public static SQLite selectCountOf() {
        return new SQLite("SELECT COUNT(*)");
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(this, table);
    }
}
