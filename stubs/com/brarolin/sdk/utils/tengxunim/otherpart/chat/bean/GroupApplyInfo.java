package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

/*
 * Stand-in for the TUIKit row of a join request, with its selection in the list.
 */
public class GroupApplyInfo {
    private final V2TIMGroupApplication groupApplication;
    private boolean select;

    public GroupApplyInfo(V2TIMGroupApplication groupApplication) {
        this.groupApplication = groupApplication;
    }

    public V2TIMGroupApplication getGroupApplication() {
        return groupApplication;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
