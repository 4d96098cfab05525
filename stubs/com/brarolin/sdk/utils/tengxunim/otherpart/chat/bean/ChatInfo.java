/*
 * Keeps written chat fields, but unlike TUIKit's ChatInfo, this stub reads back only id and chat
 * name, with no getter for type or the rest.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;

import java.io.Serializable;
import java.util.List;

/*
 * Stand-in for the TUIKit chat description: which chat (type 1 one-to-one, 2 group, id) and how it opens.
 */
public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;
    private DraftInfo draft;
    private boolean topChat;
    private TUIMessageBean locateMessage;
    private List atInfoList;
    private String faceUrl;

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public void setLocateMessage(TUIMessageBean locateMessage) {
        this.locateMessage = locateMessage;
    }

    public void setAtInfoList(List atInfoList) {
        this.atInfoList = atInfoList;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
