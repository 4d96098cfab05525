package com.brarolin.sdk.utils.tengxunim.trtc;

import java.util.List;

/*
 * Stand-in for the voice-room component's callbacks (see TRTCVoiceRoom); code 0 is success.
 */
public class TRTCVoiceRoomCallback {

    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list);
    }
}
