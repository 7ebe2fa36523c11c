package com.quavizo.app.core.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.quavizo.app.core.callback.PayCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hands a payment order (the backend's pay_str) to Alipay, off the main thread as the SDK needs,
 * and tells the callback on the main thread: "9000" paid, "6001" cancelled, any other status failed.
 * pay is the SDK's v1 entry, payV2 its v2 entry.
 */
public class AlipayHelper {

    private static final AlipayHelper INSTANCE = new AlipayHelper();
    /**
     * The v1 result is one string; group 1 is the text inside resultStatus={...}.
     */
    private static final Pattern STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlipayHelper getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String payStr, PayCallback callback) {
        // PayTask blocks, so each call runs on its own new thread.
        new Thread(() -> {
            Matcher matcher = STATUS.matcher(new PayTask(activity).pay(payStr, true));
            // With no resultStatus in the string, "" is reported, which counts as a failure.
            report(matcher.find() ? matcher.group(1) : "", callback);
        }).start();
    }

    public void payV2(Activity activity, String payStr, PayCallback callback) {
        // The v2 result is a map; a missing key gives null, which counts as a failure.
        new Thread(() -> report(new PayTask(activity).payV2(payStr, true).get("resultStatus"), callback)).start();
    }

    private void report(String resultStatus, PayCallback callback) {
        // Posted to the main thread so the callbacks may touch views.
        mainHandler.post(() -> {
            if ("9000".equals(resultStatus)) {
                callback.onSuccess();
            } else if ("6001".equals(resultStatus)) {
                callback.onCancel();
            } else {
                callback.onFail(resultStatus);
            }
        });
    }
}
