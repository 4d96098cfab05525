package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for the Tencent IM SDK conversation manager over the in-memory IM service of V2TIMManager. The list
 * shows pinned conversations first, then the most recently active.
 */
public class V2TIMConversationManager {

    private static final String GROUP = "group_";

    V2TIMConversationManager() {
    }

    public void addConversationListener(final V2TIMConversationListener listener) {
        V2TIMManager.post(() -> V2TIMManager.sConversationListeners.add(listener));
    }

    static V2TIMConversation conversation(V2TIMManager.Group g, String me) {
        V2TIMConversation c = new V2TIMConversation();
        c.groupID = g.info.groupID;
        c.groupType = g.info.groupType;
        c.showName = g.info.groupName;
        c.faceUrl = g.info.faceUrl;
        c.pinned = V2TIMManager.sets(V2TIMManager.sPinned, me).contains(c.groupID);
        List<V2TIMMessage> messages = V2TIMMessageManager.visible(g, me);
        c.lastMessage = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        return c;
    }

    static List<V2TIMConversation> conversations(String me) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (V2TIMManager.Group g : V2TIMManager.sGroups.values()) {
            if (g.role(me) > 0 && !V2TIMManager.sets(V2TIMManager.sHidden, me).contains(g.info.groupID)) {
                list.add(conversation(g, me));
            }
        }
        Collections.sort(list, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1)
                : Long.compare(b.lastMessage == null ? 0 : b.lastMessage.seq, a.lastMessage == null ? 0 : a.lastMessage.seq));
        return list;
    }

    /**
     * Only ids of the form "group_" + groupID are accepted here; the Tencent IM SDK also has
     * one-to-one conversations with "c2c_" ids, and this stub rejects those with error 6017.
     */
    private static String groupOf(String conversationID) {
        if (conversationID == null || !conversationID.startsWith(GROUP)) {
            throw new V2TIMManager.Fail(6017, "no such conversation");
        }
        return conversationID.substring(GROUP.length());
    }

    /**
     * Takes no nextSeq or count and gives the whole list in one callback; the Tencent IM SDK's
     * getConversationList pages the list by nextSeq and count and answers with a
     * V2TIMConversationResult.
     */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        V2TIMManager.call(callback, V2TIMConversationManager::conversations);
    }

    public void getConversation(final String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMManager.call(callback, me -> conversation(V2TIMManager.group(groupOf(conversationID)), me));
    }

    public void pinConversation(final String conversationID, final boolean isPinned, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> {
            String id = groupOf(conversationID);
            if (isPinned) V2TIMManager.sets(V2TIMManager.sPinned, me).add(id);
            else V2TIMManager.sets(V2TIMManager.sPinned, me).remove(id);
            V2TIMManager.notifyConversations();
            return null;
        });
    }

    public void deleteConversation(final String conversationID, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.sets(V2TIMManager.sHidden, me).add(groupOf(conversationID));
            V2TIMManager.notifyConversations();
            return null;
        });
    }
}
