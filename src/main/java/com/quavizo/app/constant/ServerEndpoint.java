package com.quavizo.app.constant;

/**
 * The last payment started (order number and whole amount), kept for the pay report
 * (TalkingDataTracker.trackPay reads it).
 */
public class ServerEndpoint {

    private static String orderNo;
    private static int amount;

    /**
     * The channel argument is not stored. Each call replaces the previous order and amount, so
     * only the latest payment is reported.
     */
    public static void setLastPayment(String orderNo, int amount, String channel) {
        ServerEndpoint.orderNo = orderNo;
        ServerEndpoint.amount = amount;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    public static int getAmount() {
        return amount;
    }
}
