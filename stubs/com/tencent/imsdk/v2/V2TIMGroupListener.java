package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK group listener (see V2TIMManager): hears the logged-in user's groups.
 */
public abstract class V2TIMGroupListener {

    /**
     * Custom data the server pushed to a group of the logged-in user.
     */
    public void onReceiveRESTCustomData(String groupID, byte[] customData) {
    }

    /**
     * Someone asked to join a group that the logged-in user owns or administers.
     */
    public void onReceiveJoinApplication(String groupID, String fromUser, String opReason) {
    }
}
