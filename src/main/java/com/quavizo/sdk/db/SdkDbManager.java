package com.quavizo.sdk.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavizo.app.App;

/**
 * The app's own account store on SQLite: the accounts that logged in here (UserDbManager) and the
 * platform tags saved once the storage permission is settled (save).
 */
public class SdkDbManager extends SQLiteOpenHelper {

    static final String DB_NAME = "sdk_account.db";
    static final String TABLE_USER = "user";
    static final String TABLE_PLATFORM = "platform";

    private static SdkDbManager instance;

    private SdkDbManager() {
        // Opened on the application object, so the single helper outlives any screen. The schema
        // is at version 1.
        super(App.getInstance(), DB_NAME, null, 1);
    }

    /**
     * Synchronized so all threads share one helper and its connection.
     */
    public static synchronized SdkDbManager getInstance() {
        if (instance == null) {
            instance = new SdkDbManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the key, so an account saved again replaces its row. In platform, tag is the
        // key in the same way.
        db.execSQL("CREATE TABLE " + TABLE_USER + " (username TEXT PRIMARY KEY, password TEXT, time INTEGER, tag TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PLATFORM + " (tag TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records the platform tag (again, with the time of now). */
    public void save(String tag) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("time", System.currentTimeMillis());
        // A tag saved again replaces its row, keeping one row a tag with the newest time.
        getWritableDatabase().insertWithOnConflict(TABLE_PLATFORM, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
