/*
 * Holds a single integer isAdmin field, readable through its getter only.
 */
package com.brarolin.sdk.bean;

public class AdminCheckBean {
    private int isAdmin;

    public int getIsAdmin() {
        return isAdmin;
    }
}
