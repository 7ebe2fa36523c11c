// Stand-in for DBFlow's FlowCursor: reads a row's columns by name, with a default when the
// column is missing or null (a = int, b = long, c = string).
package c.g.a.a.f.k;

import android.database.Cursor;

public class j {

    private final Cursor cursor;

    public j(Cursor cursor) {
        this.cursor = cursor;
    }

    public int a(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    public long b(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    public String c(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }
}
