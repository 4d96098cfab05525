package com.tencent.imsdk.v2;

import java.util.List;

/*
 * Stand-in for the Tencent IM SDK page of group members (see V2TIMManager); nextSeq 0 means the last page.
 */
public class V2TIMGroupMemberInfoResult {
    private final List<V2TIMGroupMemberFullInfo> memberInfoList;
    private final long nextSeq;

    V2TIMGroupMemberInfoResult(List<V2TIMGroupMemberFullInfo> memberInfoList, long nextSeq) {
        this.memberInfoList = memberInfoList;
        this.nextSeq = nextSeq;
    }

    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public long getNextSeq() {
        return nextSeq;
    }
}
