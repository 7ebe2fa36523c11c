package com.quavizo.app.core.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.core.event.model.WxPayResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's answer to a payment (errCode 0 paid, -2 cancelled, else failed) and posts it
 * on EventBus as an EventMessage EVENT_TYPE_WX_PAY carrying a WxPayResult.
 */
public class BaseWxPayReceiver extends BroadcastReceiver {

    /**
     * Distinct from EventMessage's codes 10000 and 30000.
     */
    public static final int EVENT_TYPE_WX_PAY = 40000;

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 when the intent has no errCode, so that case reports FAIL.
        int errCode = intent.getIntExtra("errCode", -1);
        String status = errCode == 0 ? "SUCCESS" : errCode == -2 ? "CANCEL" : "FAIL";
        // errStr may be null and goes into WxPayResult as is.
        EventBus.getDefault().post(new EventMessage<>(EVENT_TYPE_WX_PAY, new WxPayResult(status, intent.getStringExtra("errStr"))));
    }
}
