/*
 * Holds one integer isExamine flag, exposed through a getter with no setter.
 */
package com.brarolin.sdk.bean;

public class AddRoomPerBean {
    private int isExamine;

    public int getIsExamine() {
        return isExamine;
    }
}
