package com.brarolin.sdk.utils.tengxunim.trtc;

/*
 * Stand-in for the voice-room component's data (see TRTCVoiceRoom). Seat 0 is the owner's; status 0 free,
 * 1 taken, 2 closed.
 */
public class TRTCVoiceRoomDef {

    public static class RoomInfo {
        public int roomId;
        public String ownerId;
    }

    public static class SeatInfo {
        public static final int STATUS_UNUSED = 0;
        public static final int STATUS_USED = 1;
        public static final int STATUS_CLOSE = 2;

        public int status;
        public boolean mute;
        public String userId;
    }

    public static class UserInfo {
        public String userId;
    }
}
