// Stand-in for the Umeng game analytics SDK (com.umeng): accepts the calls, sends nothing.
package com.umeng.analytics.game;

public final class UMGameAgent {

    private UMGameAgent() {
    }

    public static void pay(double money, double coin, int source) {
    }
}
