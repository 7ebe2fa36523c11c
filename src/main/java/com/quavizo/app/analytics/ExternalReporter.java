package com.quavizo.app.analytics;

/**
 * A reporter of ReporterManager for another analytics service that is not rebuilt here: like
 * AppInitializer, it hears the activation, register and pay events and sends nothing.
 */
public class ExternalReporter extends AppInitializer {

    /**
     * An instance of its own, separate from AppInitializer's, with the same empty hooks.
     */
    private static final ExternalReporter INSTANCE = new ExternalReporter();

    public static ExternalReporter getInstance() {
        return INSTANCE;
    }
}
