/*
 * Payment outcome; JuHeSdk hands it to the channel container unchanged.
 */
package com.gartavia.callback;

public interface OnPayCallBack {
    void onPaySuccess(String msg);

    void onPayFailed(String errorCode, String errorMsg, String errorExt);
}
