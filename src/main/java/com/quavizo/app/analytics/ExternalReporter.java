package com.quavizo.app.analytics;

/**
 * A reporter of ReporterManager for an analytics service that is not rebuilt here: it hears the
 * activation, register and pay events and sends nothing.
 */
public class ExternalReporter extends BaseReporter {

    private static final ExternalReporter INSTANCE = new ExternalReporter();

    public static ExternalReporter getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onActivate() {
    }

    @Override
    protected void onRegister(String userId, String oauth) {
    }

    @Override
    protected void onPay(String money) {
    }
}
