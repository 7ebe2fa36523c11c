/*
 * Shows short toasts on the App instance, so a toast can be raised without an activity. Every
 * public method, whatever its name, calls the one private toast, so all toasts look and last the
 * same; the names only tell what the call site means.
 */
package com.quavizo.app.core.util;

import android.widget.Toast;

import com.quavizo.app.App;

/**
 * Short toasts on the app context. The screens call it under many names; the neutral, error,
 * success and warning families each end in one toast.
 */
public class ToastUtil {

    /**
     * Toast.makeText needs a thread with a Looper, so callers in background callbacks must switch
     * to the main thread first.
     */
    private static void toast(CharSequence text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text) {
        toast(text);
    }

    public static void showToast(CharSequence text) {
        toast(text);
    }

    public static void showMessage(CharSequence text) {
        toast(text);
    }

    public static void normal(CharSequence text) {
        toast(text);
    }

    public static void showNormal(CharSequence text) {
        toast(text);
    }

    public static void info(CharSequence text) {
        toast(text);
    }

    public static void showInfo(CharSequence text) {
        toast(text);
    }

    public static void showTip(CharSequence text) {
        toast(text);
    }

    /**
     * The error family differs from the others in name only, so giving errors their own style
     * means changing these bodies.
     */
    public static void error(CharSequence text) {
        toast(text);
    }

    public static void showError(CharSequence text) {
        toast(text);
    }

    public static void success(CharSequence text) {
        toast(text);
    }

    public static void showSuccess(CharSequence text) {
        toast(text);
    }

    public static void showSuccessToast(CharSequence text) {
        toast(text);
    }

    public static void showPositive(CharSequence text) {
        toast(text);
    }

    public static void warning(CharSequence text) {
        toast(text);
    }

    public static void showWarning(CharSequence text) {
        toast(text);
    }

    public static void showWarningToast(CharSequence text) {
        toast(text);
    }
}
