package com.quavizo.app.crash;

import android.util.Log;

/**
 * The error consumer of the request chains: logs what went wrong in a reply's handling.
 */
public class ErrorLogger {

    public static void logError(Throwable throwable) {
        // String.valueOf turns a missing message into the text "null", and the stack trace still
        // goes with it.
        Log.e("ErrorLogger", String.valueOf(throwable.getMessage()), throwable);
    }
}
