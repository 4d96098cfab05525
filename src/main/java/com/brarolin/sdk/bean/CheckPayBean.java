/*
 * Holds one integer payStatus, exposed through a getter with no setter.
 */
package com.brarolin.sdk.bean;

public class CheckPayBean {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
