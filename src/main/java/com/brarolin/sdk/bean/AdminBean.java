/*
 * Holds a single integer isAdmin field with a getter and no setter.
 */
package com.brarolin.sdk.bean;

public class AdminBean {
    private int isAdmin;

    public int getIsAdmin() {
        return isAdmin;
    }
}
