// Stand-in for the WeChat open SDK (billing is not rebuilt): no WeChat app runs and nothing is
// paid. Each payment request is answered unpaid, errCode -1 (failed). The answer reaches the app
// as WeChat's does, after the request: here as a broadcast (ACTION_PAY_RESP, extras "errCode" and
// "errStr") to the requesting app.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    public static final String ACTION_PAY_RESP = "com.tencent.mm.opensdk.ACTION_PAY_RESP";
    public static final int UNPAID = -1;

    public static IWXAPI createWXAPI(Context context, String appId) {
        Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(com.tencent.mm.opensdk.modelpay.PayReq req) {
                app.sendBroadcast(new Intent(ACTION_PAY_RESP).setPackage(app.getPackageName())
                        .putExtra("errCode", UNPAID).putExtra("errStr", "no payment service"));
                return true;
            }
        };
    }
}
