/*
 * Stand-in for the Alibaba Gism SDK's OAID callback (not rebuilt here).
 */
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
