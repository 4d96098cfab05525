/*
 * Holds a single changeToken string, exposed through a getter with no setter.
 */
package com.brarolin.sdk.bean;

public class ChangePhoneBean {
    private String changeToken;

    public String getChangeToken() {
        return changeToken;
    }
}
