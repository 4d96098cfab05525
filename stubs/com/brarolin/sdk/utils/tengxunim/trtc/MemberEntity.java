package com.brarolin.sdk.utils.tengxunim.trtc;

/*
 * Stand-in for the voice-room component's room member as a member list shows it.
 */
public class MemberEntity {
    public String userId;
    public String userName;
    public String userAvatar;
}
