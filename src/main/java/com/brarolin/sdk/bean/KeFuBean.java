/*
 * Holds six contact strings (qq, qqqun, qunkeyan, qunkeyios, official and weixin) with plain
 * getters and setters and no checks on their values.
 */
package com.brarolin.sdk.bean;

public class KeFuBean {

    /**
     * Setters accept null or empty strings, and getters return them unchanged, so callers must
     * handle a missing contact themselves.
     */
    private String qq;
    private String qqqun;
    private String qunkeyan;
    private String qunkeyios;
    private String official;
    private String weixin;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqqun() {
        return qqqun;
    }

    public void setQqqun(String qqqun) {
        this.qqqun = qqqun;
    }

    /**
     * qunkeyan and qunkeyios are stored separately, so setting one never changes the other.
     */
    public String getQunkeyan() {
        return qunkeyan;
    }

    public void setQunkeyan(String qunkeyan) {
        this.qunkeyan = qunkeyan;
    }

    public String getQunkeyios() {
        return qunkeyios;
    }

    public void setQunkeyios(String qunkeyios) {
        this.qunkeyios = qunkeyios;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
