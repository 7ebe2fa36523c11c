/*
 * Reports login, register and purchase events to Toutiao in two independent ways. One goes through
 * the AppLog SDK once init has set initialized; the other sends signed GET requests to a tracking
 * URL while enabled is true. init, reportRegister and trackPurchase pass event types 0, 1 and 2 to
 * trackEvent, whose URL buildTrackUrl assembles from sorted parameters.
 */
package com.quavizo.app.analytics;

import android.content.Context;
import android.net.Uri;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.quavizo.app.api2.channel.ChannelHelper;
import com.quavizo.app.App;
import com.quavizo.app.core.util.Md5Util;
import com.quavizo.app.utils.DeviceUtils;
import common.log.core.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ToutiaoTracker {
    static private volatile ToutiaoTracker instance = null;
    /**
     * Controls only the HTTP tracking path; the SDK path checks initialized instead.
     */
    private boolean enabled = false;
    /**
     * Set by the first init and never cleared, so the SDK is initialized only once.
     */
    private boolean initialized = false;
    private ToutiaoTracker() {
    }

    static public ToutiaoTracker getInstance() {
        if (instance == null) {
            synchronized (ToutiaoTracker.class) {
                if (instance == null) {
                    instance = new ToutiaoTracker();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void reportLogin() {
        // Login goes only to the SDK; unlike register and purchase, it sends no tracking request.
        if (isInitialized()) {
            GameReportHelper.onEventLogin("mobile", true);
        }
    }
    public void reportRegister() {
        if (isInitialized()) {
            GameReportHelper.onEventRegister("mobile", true);
        }

        if (isEnabled()) {
            trackEvent(1, "");
        }
    }

    private String buildTrackUrl(int eventType, String amount) {
        String callbackUrl = "";
        // TreeMap sorts the keys, so the query string is in the same key order both when it is
        // signed and when it is sent.
        Map<String, String> params = new TreeMap<>();
        params.put("callback", callbackUrl);
        params.put("muid", Md5Util.md5(DeviceUtils.getDeviceId(App.getContext())));
        params.put("", "0");

        params.put("source", amount);
        // Stored once in the map, so the signed URL and the final URL carry the same conv_time.
        params.put("conv_time", String.valueOf(System.currentTimeMillis()));
        params.put("event_type", String.valueOf(eventType));

        String url1 = buildParamsUrl("http://ad.toutiao.com/track/activate/?", params);
        // The signature covers the whole unsigned URL; it is then added as a parameter and the URL
        // is rebuilt. Because keys are sorted, signature sits before source rather than at the
        // end.
        String signature = Md5Util.md5(url1 + "");
        params.put("signature", signature);

        return buildParamsUrl("http://ad.toutiao.com/track/activate/?", params);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void init(Context context) {
        if (!isInitialized()) {
            Logger.debug("TeaAgent.init");
            InitConfig initConfig = new InitConfig("", "CHANNAL_" + ChannelHelper.getChannel());
            initConfig.setEnablePlay(true);
            AppLog.setEnableLog(true);
            AppLog.init(context, initConfig);
            initialized = true;
        }

        if (isEnabled()) {
            // Runs on every init call while enabled, not only the first, so a repeated init sends
            // another event type 0.
            trackEvent(0, "");
        }
    }

    public void trackPurchase(String amount) {
        if (isInitialized()) {
            // 支付统计(Purchase)
            GameReportHelper.onEventPurchase(null, null, null, 1, amount, null, true, 10);
        }

        if (isEnabled()) {
            trackEvent(2, amount);
        }
    }

    public void trackEvent(int eventType, String amount) {
        if (isEnabled()) {
            // Asynchronous OkGo request; onSuccess only logs the status code and the body.
            OkGo.<String>get(buildTrackUrl(eventType, amount))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            String result = response.body();

                            Logger.debug("response.code() = " + response.code());
                            Logger.debug("result :" + result);
                        }
                    });
        }
    }

    /**
     * 构造通用参数字符串
     */
    private String buildParamsUrl(String url, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        // Null or empty params return the base URL unchanged.
        if (params == null || params.size() == 0) {
            return stringBuilder.toString();
        }

        Object key;
        Object value;
        Set set = params.keySet();//key集合

        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            key = iterator.next();
            value = params.get(key);

            // Values are URI-encoded but keys are not. For example, base "u?" with a="1" and b="x
            // y" gives "u?a=1&b=x%20y" once the trailing "&" is cut.
            stringBuilder.append(key)
                    .append("=")
                    .append(Uri.encode(String.valueOf(value)))
                    .append("&");
        }
        Logger.debug("createParamsUrl  = " + stringBuilder.toString());
        return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
    }
}
