package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import java.io.Serializable;

/*
 * Stand-in for the TUIKit draft of a chat.
 */
public class DraftInfo implements Serializable {
    private String draftText;
    private long draftTime;

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }
}
