// Stand-in for DBFlow's OperatorGroup: conditions joined by AND (j = clause, a = and).
package c.g.a.a.e.d;

import java.util.ArrayList;
import java.util.List;

public class n implements p {

    private final List<p> conditions = new ArrayList<>();

    public static n j() {
        return new n();
    }

    public n a(p condition) {
        conditions.add(condition);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append('(');
        for (int k = 0; k < conditions.size(); k++) {
            if (k > 0) {
                query.append(" AND ");
            }
            conditions.get(k).appendConditionToQuery(query, args);
        }
        query.append(')');
    }
}
