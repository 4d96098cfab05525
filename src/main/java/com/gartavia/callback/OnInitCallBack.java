/*
 * Init outcome; failures carry an error code, a message and extra text.
 */
package com.gartavia.callback;

import org.json.JSONObject;

public interface OnInitCallBack {
    void onInitSuccess(JSONObject data);

    void onInitFailed(String errorCode, String errorMsg, String errorExt);
}
