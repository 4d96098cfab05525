package com.brarolin.sdk.utils.tengxunim.trtc;

/*
 * Stand-in for the voice-room component's seat as the seat list shows it.
 */
public class VoiceRoomSeatEntity {
    public String userId;
    public String userName;
    public String userAvatar;
    public boolean isUsed;
    public boolean isClose;
    public boolean isSeatMute;
}
