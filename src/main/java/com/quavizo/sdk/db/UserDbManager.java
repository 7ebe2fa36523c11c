package com.quavizo.sdk.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The accounts of the account store (SdkDbManager's database), one row a username: saving an
 * account again replaces its password, time and tag.
 */
public class UserDbManager {

    /**
     * Created eagerly and holds no state; the rows live in SdkDbManager's database.
     */
    private static final UserDbManager INSTANCE = new UserDbManager();

    public static UserDbManager getInstance() {
        return INSTANCE;
    }

    /** Saves the account under the tag of the app that logged it in. */
    public void save(UserBean user, String tag) {
        ContentValues values = new ContentValues();
        values.put("username", user.username);
        values.put("password", user.password);
        values.put("time", user.time);
        values.put("tag", tag);
        // Getting the writable database creates the tables on first use.
        SdkDbManager.getInstance().getWritableDatabase()
                .insertWithOnConflict(SdkDbManager.TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
