/*
 * Holds one integer status with a getter and no setter.
 */
package com.brarolin.sdk.bean;

public class ShangBaoTimeBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
