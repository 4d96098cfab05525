/*
 * Holds roomId and roomIdShow as strings, both read-only.
 */
package com.brarolin.sdk.bean;

public class VoiceCreatBean {
    private String roomId;
    private String roomIdShow;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomIdShow() {
        return roomIdShow;
    }
}
