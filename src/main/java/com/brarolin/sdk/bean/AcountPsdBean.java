/*
 * Holds one saved account and password pair; the no-argument constructor leaves both fields null,
 * and neither field has a setter.
 */
package com.brarolin.sdk.bean;

/**
 * 本地保存的账号密码
 */
public class AcountPsdBean {
    private String acount;
    private String psd;

    public AcountPsdBean() {
    }

    public AcountPsdBean(String acount, String psd) {
        this.acount = acount;
        this.psd = psd;
    }

    public String getAcount() {
        return acount;
    }

    public String getPsd() {
        return psd;
    }
}
