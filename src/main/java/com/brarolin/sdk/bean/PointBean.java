/*
 * Holds one tap setting: coordinates, the interval between taps (default 1000), the tap count
 * (default 1) and the tap duration (default 80 ms), plus a changed flag. Accessor names differ
 * from field names: getDelay and setDelay use tapInterval, getTouchDelay and setTouchDelay use
 * tapDuration, and getTouch_num and setTouch_num use tapNumbers.
 */
package com.brarolin.sdk.bean;

public class PointBean {
    private float pointX=0;
    private float pointY=0;
    private long tapInterval=1000;
    private int tapNumbers=1;

    private long tapDuration=80L;//单位毫秒

    /**
     * No other setter sets this flag, so callers must call setChanged themselves after editing the
     * other values.
     */
    private boolean changed=false;

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public long getTouchDelay() {
        return tapDuration;
    }

    public int getTouch_num() {
        return tapNumbers;
    }
    public void setTouch_num(int touch_num){
        this.tapNumbers =touch_num;
    }

    public void setTouchDelay(long tapDuration) {
        this.tapDuration = tapDuration;
    }

    public float getX() {
        return pointX;
    }

    public void setX(float pointX) {
        this.pointX = pointX;
    }

    public float getY() {
        return pointY;
    }

    public void setY(float pointY) {
        this.pointY = pointY;
    }

    public long getDelay() {
        return tapInterval;
    }

    public void setDelay(long tapInterval) {
        this.tapInterval = tapInterval;
    }
}
