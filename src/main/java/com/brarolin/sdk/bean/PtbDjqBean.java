/*
 * Pairs two string values, ptb and djq, with plain getters and setters and no validation.
 */
package com.brarolin.sdk.bean;

public class PtbDjqBean {
    private String ptb;
    private String djq;

    public String getPtb() {
        return ptb;
    }

    public void setPtb(String ptb) {
        this.ptb = ptb;
    }

    public String getDjq() {
        return djq;
    }

    public void setDjq(String djq) {
        this.djq = djq;
    }
}
