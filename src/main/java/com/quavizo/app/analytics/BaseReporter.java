/*
 * Base for the analytics reporters that ReporterManager drives with activate, register and pay
 * events. onLogin defaults to doing nothing.
 */
package com.quavizo.app.analytics;

public abstract class BaseReporter {
    public static final boolean ENABLED = false;

    protected static boolean active = false;

    protected abstract void onActivate();

    protected abstract void onRegister(String userId, String oauth);

    protected void onLogin(String userId, String oauth) {
    }

    protected abstract void onPay(String money);
}
