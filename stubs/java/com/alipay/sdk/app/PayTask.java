// Stand-in for the Alipay SDK's PayTask (billing is not rebuilt): no payer runs and nothing is
// paid. Every order is answered unpaid, resultStatus "4000" (payment failed), unless a test sets
// another answer with setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String UNPAID = "4000";

    private static String answer = UNPAID;

    /** For tests only: the resultStatus the next orders get ("9000" paid, "6001" cancelled, ...). */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    /**
     * Ignores the activity, from which the Alipay SDK shows its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** The v1 entry: the result as "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo") + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("memo", UNPAID.equals(answer) ? "no payment service" : "");
        result.put("result", "");
        return result;
    }
}
