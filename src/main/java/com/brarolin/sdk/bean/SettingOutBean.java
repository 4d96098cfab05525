/*
 * Tap settings: a touch mode, a touch size, and a nested VideoBean with a cover and a URL. Every
 * field is read-only, so the bean only reflects data loaded into it.
 */
package com.brarolin.sdk.bean;

/**
 * 连点设置，touch 0/1/2
 */
public class SettingOutBean {
    private int touch;
    private int touchSize;
    private VideoBean video;

    public int getTouch() {
        return touch;
    }

    public int getTouchSize() {
        return touchSize;
    }

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean {
        private String cover;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }
}
