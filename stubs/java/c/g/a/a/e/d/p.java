// Stand-in for DBFlow's SQLOperator: one condition of a WHERE clause.
package c.g.a.a.e.d;

import java.util.List;

public interface p {

    /** Appends the condition's SQL, with a ? for each value added to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
