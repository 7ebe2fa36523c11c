package com.quavizo.app.core.event.model;

/**
 * The outcome of a WeChat payment, posted on EventBus (BaseWxPayReceiver.EVENT_TYPE_WX_PAY):
 * status SUCCESS, FAIL or CANCEL, and WeChat's message.
 */
public class WxPayResult {

    /**
     * One of SUCCESS, FAIL or CANCEL, as BaseWxPayReceiver maps errCode.
     */
    private final String status;
    /**
     * WeChat's errStr, which is null when the intent carries none.
     */
    private final String message;

    public WxPayResult(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
