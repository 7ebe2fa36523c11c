// Stand-in for DBFlow's DatabaseWrapper: the open SQLite database a query runs on.
package c.g.a.a.f.k;

import android.database.sqlite.SQLiteDatabase;

public class i {

    private final SQLiteDatabase database;

    public i(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public g compileStatement(String sql) {
        return new g(database.compileStatement(sql));
    }
}
