package com.quavizo.app.constant;

/**
 * The last payment started (order number and whole amount), kept for the pay report
 * (TalkingDataTracker.trackPay reads it as host and port).
 */
public class ServerEndpoint {

    private static String host;
    private static int port;

    public static void setEndpoint(String orderNo, int amount, String channel) {
        host = orderNo;
        port = amount;
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }
}
