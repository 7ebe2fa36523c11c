// Stand-in for DBFlow's Property: a typed column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;

/**
 * Values are bound as ? arguments, where DBFlow writes them into the SQL text.
 */
public class Property<T> implements IProperty {

    private final String column;

    public Property(Class<?> table, String column) {
        this.column = column;
    }

    @Override
    public String getQuery() {
        return "`" + column + "`";
    }

    public SQLOperator eq(final T value) {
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
