// Stand-in for DBFlow's FlowCursor: reads a row's columns by name, with a default when the
// column is missing or null.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;

public class FlowCursor {

    private final Cursor cursor;

    public FlowCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public int getIntOrDefault(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    public long getLongOrDefault(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    public String getStringOrDefault(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }
}
