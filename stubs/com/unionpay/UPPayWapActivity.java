/*
 * Stand-in for the UnionPay control's UPPayWapActivity (billing, not rebuilt here): an empty activity, named
 * only so that CommUtils.missTheActivity can tell it apart.
 */
package com.unionpay;

import android.app.Activity;

public class UPPayWapActivity extends Activity {
}
