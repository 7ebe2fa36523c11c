package com.quavizo.app.analytics;

/**
 * A reporter of ReporterManager for an analytics service that is not rebuilt here: it hears the
 * activation, register and pay events and sends nothing.
 */
public class AppInitializer extends BaseReporter {

    /**
     * The instance getInstance hands out; its three hooks are empty, so every event given to it is
     * dropped.
     */
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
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
