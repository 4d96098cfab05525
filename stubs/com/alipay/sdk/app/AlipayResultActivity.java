/*
 * Stand-in for the Alipay client SDK's AlipayResultActivity (billing, not rebuilt here): an empty activity, named
 * only so that CommUtils.missTheActivity can tell it apart.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class AlipayResultActivity extends Activity {
}
