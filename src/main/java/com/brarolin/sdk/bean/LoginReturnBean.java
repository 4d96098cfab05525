/*
 * Holds a login result as plain values: a username, a login_time kept as a long, and a sign
 * string, each with a getter and setter and no checks, so any value including null is accepted.
 */
package com.brarolin.sdk.bean;

public class LoginReturnBean {
    private String username;
    private long login_time;
    private String sign;

    public String getUsername() {
        return username;
    }

    public long getLogin_time() {
        return login_time;
    }

    public String getSign() {
        return sign;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
