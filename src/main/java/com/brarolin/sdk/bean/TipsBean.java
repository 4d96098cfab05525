/*
 * Holds a tip's type and info strings, both read-only.
 */
package com.brarolin.sdk.bean;

public class TipsBean {
    private String type;
    private String info;

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }
}
