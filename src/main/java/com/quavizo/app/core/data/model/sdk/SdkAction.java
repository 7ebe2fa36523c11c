package com.quavizo.app.core.data.model.sdk;

/**
 * The account a launch from a game's SDK brings (the splash's "json" extra).
 */
public class SdkAction {

    /**
     * Fields the "json" extra lacks stay 0 or null.
     */
    private int uid;
    private String token;
    private String username;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
