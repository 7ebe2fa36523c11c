/*
 * Forwards account and payment events to the TalkingData and Umeng SDKs through one lazily created
 * singleton. init sets up both TalkingData agents with a channel name that ChannelHelper's value
 * feeds into. trackRegister and trackLogin pass the user id to each agent. trackPay reads the
 * logged-in user and order data and hands them to reportPay.
 */
package com.quavizo.app.analytics;

import android.content.Context;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.umeng.analytics.game.UMGameAgent;
import com.quavizo.app.api2.channel.ChannelHelper;
import com.quavizo.app.constant.ServerEndpoint;
import com.quavizo.app.qiyu.UserManager;

public class TalkingDataTracker {

    private static volatile TalkingDataTracker instance = null;

    private TalkingDataTracker() {

    }

    public static TalkingDataTracker getInstance() {
        if (instance == null) {
            synchronized (TalkingDataTracker.class) {
                if (instance == null) {
                    instance = new TalkingDataTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 注册
     */
    public void trackRegister(String userId, String oauth) {
        TCAgent.onRegister(userId, TDAccount.AccountType.REGISTERED, oauth);
        TalkingDataAppCpa.onRegister(userId);

    }

    /**
     * TD数据统计 初始化
     */
    public void init(Context context) {
        TCAgent.LOG_ON = false;
        String channel = "CHANNAL_" + ChannelHelper.getChannel();
        TCAgent.init(context, "", channel);
        TCAgent.setReportUncaughtExceptions(true);
        TalkingDataAppCpa.init(context, "", channel);
    }

    /**
     * 登录
     */
    public void trackLogin(String userId, String oauth) {
        TCAgent.onLogin(userId, TDAccount.AccountType.REGISTERED, oauth);
        TalkingDataAppCpa.onLogin(userId);
    }

    /**
     * 支付
     */
    public void trackPay(String money) {
        // Does nothing unless a user is logged in. The username becomes reportPay's first argument
        // and the order number its second.
        if (UserManager.getInstance().isLogin()) {
            reportPay(UserManager.getInstance().getUserInfo().getUsername(),
                    ServerEndpoint.getOrderNo(),
                    ServerEndpoint.getAmount(),
                    money);
        }
    }


    private void reportPay(String order, String id, int price, String money) {
        // Price is scaled by 100, e.g. a price of 6 becomes 600, and this same amount goes to both
        // SDKs.
        int amount = price * 100;
        String currency = "";

        TalkingDataAppCpa.onPay(order, id, amount, currency, money);

        String platform;
        // money must not be null because equals is called on it. "wechat" maps to platform 11, and
        // every other value, "alipay" included, maps to 10.
        if (money.equals("alipay"))
            platform = "10";
        else if (money.equals("wechat"))
            platform = "11";
        else platform = "10";

        UMGameAgent.pay(amount, 0.0, Integer.parseInt(platform));
    }

}
