/*
 * Read-only record of realname, id_card and an int status; nothing here assigns them, so the
 * defaults are null and 0.
 */
package com.brarolin.sdk.bean;

public class RealStatusBean {
    private String realname;
    private String id_card;
    private int status;

    public String getRealname() {
        return realname;
    }

    public String getId_card() {
        return id_card;
    }

    public int getStatus() {
        return status;
    }
}
