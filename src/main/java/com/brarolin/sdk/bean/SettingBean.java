/*
 * Holds two int settings, touch and touchSize, each 0 until its setter is called.
 */
package com.brarolin.sdk.bean;

public class SettingBean {
    private int touch;
    private int touchSize;

    public int getTouch() {
        return touch;
    }

    public void setTouch(int touch) {
        this.touch = touch;
    }

    public int getTouchSize() {
        return touchSize;
    }

    public void setTouchSize(int touchSize) {
        this.touchSize = touchSize;
    }
}
