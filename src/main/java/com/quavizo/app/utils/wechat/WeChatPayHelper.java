package com.quavizo.app.utils.wechat;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a payment order to WeChat. The order's pay_str is WeChat's JSON (appid, partnerid,
 * prepayid, package, noncestr, timestamp, sign); the answer comes back later to BaseWxPayReceiver
 * (declared in the manifest), which posts it on EventBus.
 */
public class WeChatPayHelper {

    private static final WeChatPayHelper INSTANCE = new WeChatPayHelper();

    public static WeChatPayHelper getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, PayInfoVo.DataBean order) {
        // Throws if pay_str is not JSON or not an object.
        JsonObject json = JsonParser.parseString(order.getPay_str()).getAsJsonObject();
        PayReq req = new PayReq();
        req.appId = text(json, "appid");
        req.partnerId = text(json, "partnerid");
        req.prepayId = text(json, "prepayid");
        req.packageValue = text(json, "package");
        req.nonceStr = text(json, "noncestr");
        req.timeStamp = text(json, "timestamp");
        req.sign = text(json, "sign");
        // The app id comes from each order, so the API is created and registered with it on every
        // payment.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        // Returns without a result; WeChat's answer arrives later and separately.
        api.sendReq(req);
    }

    private static String text(JsonObject json, String key) {
        // A missing key leaves the field null; getAsString also turns a numeric timestamp into
        // text.
        return json.has(key) ? json.get(key).getAsString() : null;
    }
}
