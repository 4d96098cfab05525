/*
 * Stand-in for the UnionPay control's PayActivity (billing, not rebuilt here): an empty activity, named
 * only so that CommUtils.missTheActivity can tell it apart.
 */
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
