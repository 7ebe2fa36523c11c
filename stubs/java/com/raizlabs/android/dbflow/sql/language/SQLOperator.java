// Stand-in for DBFlow's SQLOperator: one condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends the condition's SQL, with a ? for each value added to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
