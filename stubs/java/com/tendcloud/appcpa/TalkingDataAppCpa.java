// Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa): accepts the calls, sends nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public final class TalkingDataAppCpa {

    private TalkingDataAppCpa() {
    }

    public static void init(Context context, String appId, String channel) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onLogin(String accountId) {
    }

    public static void onPay(String accountId, String orderId, int amount, String currency, String payType) {
    }
}
