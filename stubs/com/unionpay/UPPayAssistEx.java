/*
 * Stand-in for the UnionPay control's UPPayAssistEx (billing, not rebuilt here). No payment is made:
 * startPay answers unpaid (pay_result "cancel"). Only a test's own call to setPayResult may set
 * another answer. The app reads the payment's outcome from its backend's order status.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** The pay_result answer: "success", "fail" or "cancel". */
    private static String payResult = "cancel";
    /** The transaction number of the last startPay call. */
    public static String lastTn;

    public static void setPayResult(String result) {
        payResult = result;
    }

    public static String getPayResult() {
        return payResult;
    }

    /** Returns 0: the pay request was taken; its answer is getPayResult(). */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        return 0;
    }
}
