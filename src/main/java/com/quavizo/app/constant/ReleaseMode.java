package com.quavizo.app.constant;

/**
 * The server's wx_control flag (set by the splash screen): 1 offers WeChat top-up.
 */
public class ReleaseMode {

    public static int wxControl;

    /**
     * Any value other than 1, including the default 0, leaves WeChat top-up off.
     */
    public static boolean isEnabled() {
        return wxControl == 1;
    }
}
