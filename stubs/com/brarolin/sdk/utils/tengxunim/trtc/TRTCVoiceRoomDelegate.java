package com.brarolin.sdk.utils.tengxunim.trtc;

import java.util.List;

/*
 * Stand-in for the voice-room component's events (see TRTCVoiceRoom), told to the logged-in user's room page.
 */
public interface TRTCVoiceRoomDelegate {
    void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo);

    void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList);

    void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onSeatMute(int index, boolean isMute);

    void onRoomDestroy(String roomId);

    void onReceiveNewInvitation(String id, String inviter, String cmd, String content);

    void onInviteeAccepted(String id, String invitee);

    void onInviteeRejected(String id, String invitee);
}
