package com.quavizo.app.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * One SharedPreferences file of the app, opened by name on the app context.
 */
public class SpHelper {

    private final SharedPreferences sp;

    public SpHelper(String name) {
        sp = App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores a boolean, int, long, float or (as text) any other value. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Other types are stored as text: a Double 1.5 is saved as "1.5" and must be read back
        // with getString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Storing null removes the key, as putString(key, null) does in SharedPreferences.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getString(String key) {
        // A missing key reads as the empty string, not null.
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /** Sets a flag that getBoolean(key) then reads as true. */
    public void markFlag(String key) {
        putBoolean(key, true);
    }

    /** Adds value to the set kept under key (e.g. the users who asked not to be reminded). */
    public void save(String key, String value) {
        // Copied because the set returned by getStringSet must not be modified, and storing that
        // same instance back might not be saved.
        Set<String> values = new HashSet<>(sp.getStringSet(key, new HashSet<>()));
        values.add(value);
        sp.edit().putStringSet(key, values).apply();
    }

    public boolean isSaved(String key, String value) {
        return sp.getStringSet(key, new HashSet<>()).contains(value);
    }

    /** Records that key happened today; isTodaySaved(key) is true until the day changes. */
    public void saveToday(String key) {
        putString(key, today());
    }

    public boolean isTodaySaved(String key) {
        // False when nothing is stored or the stored day is another day; days are in the device's
        // time zone.
        return today().equals(sp.getString(key, null));
    }

    private static String today() {
        // Locale.US keeps Western digits so stored and computed days always compare equal.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
