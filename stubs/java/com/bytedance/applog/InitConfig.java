// Stand-in for the AppLog analytics SDK's start-up settings.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void setEnablePlay(boolean enabled) {
    }
}
