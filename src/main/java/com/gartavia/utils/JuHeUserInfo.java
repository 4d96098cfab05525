/*
 * Holds a user id and token pair fixed at construction. Both fields are final and are only read
 * back through the two getters.
 */
package com.gartavia.utils;

/**
 * The logged-in user as the game sees it.
 */
public class JuHeUserInfo {
    private final String juhe_userid;
    private final String juhe_token;

    public JuHeUserInfo(String juhe_userid, String juhe_token) {
        this.juhe_userid = juhe_userid;
        this.juhe_token = juhe_token;
    }

    public String getJuhe_token() {
        return juhe_token;
    }

    public String getJuhe_userid() {
        return juhe_userid;
    }
}
