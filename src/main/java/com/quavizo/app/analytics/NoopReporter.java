/*
 * Reporter singleton whose hooks all do nothing. ReporterManager registers it alongside the other
 * reporters, and getInstance creates it once using volatile double-checked locking.
 */
package com.quavizo.app.analytics;

public class NoopReporter extends BaseReporter {
    private static volatile NoopReporter instance = null;

    private NoopReporter() {
    }

    public static NoopReporter getInstance() {
        if (instance == null) {
            synchronized (NoopReporter.class) {
                if (instance == null) {
                    instance = new NoopReporter();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void onRegister(String userId, String oauth) {
    }

    @Override
    protected void onPay(String money) {
    }
}
