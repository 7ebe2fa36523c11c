package common.log.core;

import android.util.Log;

/**
 * The app's one debug logger: every call writes one line to the Android log.
 */
public final class Logger {

    /**
     * Every line carries this tag except those from log(tag, message).
     */
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void debug(Object message) {
        // String.valueOf writes "null" for a null message instead of throwing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        // print writes at info level; the other methods write at debug.
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
