/*
 * Holds one integer is_kicking flag with a getter and no setter.
 */
package com.brarolin.sdk.bean;

public class KickBean {
    private int is_kicking;

    public int getIs_kicking() {
        return is_kicking;
    }
}
