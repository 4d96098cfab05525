/*
 * Stand-in for the Alipay client SDK's PayTask (billing, not rebuilt here). No payment is made:
 * payV2 answers unpaid with the user-cancelled result. Only a test's own call to setResultStatus
 * may set another answer. The app reads the payment's outcome from its backend's order status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** "6001" is Alipay's user-cancelled result status. */
    private static String resultStatus = "6001";
    /** The order string of the last payV2 call. */
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
