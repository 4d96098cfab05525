/*
 * Holds a single downUrl string, exposed through a getter only.
 */
package com.brarolin.sdk.bean;

public class DownBoxBean {
    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }
}
