// Stand-in for the Toutiao (Ocean Engine) AppLog analytics SDK (com.bytedance.applog): accepts
// the calls, sends nothing.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {

    private AppLog() {
    }

    public static void setEnableLog(boolean enabled) {
    }

    public static void init(Context context, InitConfig config) {
    }
}
