package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import static com.tencent.imsdk.v2.V2TIMManager.group;
import static com.tencent.imsdk.v2.V2TIMManager.need;

/*
 * Stand-in for the Tencent IM SDK message manager over the in-memory IM service of V2TIMManager. Group messages
 * are kept in the group; a member muted (muteUntil) or an ordinary member of an all-muted group cannot send; a
 * member who chose not to receive (option 1) is not told of new ones.
 */
public class V2TIMMessageManager {

    private static int sMsgID;

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(final V2TIMAdvancedMsgListener listener) {
        V2TIMManager.post(() -> V2TIMManager.sMsgListeners.add(listener));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = newMessage();
        msg.customElem = new V2TIMCustomElem();
        msg.customElem.data = data;
        return msg;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = newMessage();
        msg.textElem = new V2TIMTextElem();
        msg.textElem.text = text;
        return msg;
    }

    private static synchronized V2TIMMessage newMessage() {
        V2TIMMessage msg = new V2TIMMessage();
        msg.msgID = "msg_" + (++sMsgID);
        return msg;
    }

    /**
     * Sends msg to group groupID (receiver, for one-to-one chats, is not used here).
     */
    public void sendMessage(final V2TIMMessage msg, String receiver, final String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(groupID);
            V2TIMGroupMemberFullInfo m = g.members.get(me);
            need(m != null);
            if (m.muteUntil > System.currentTimeMillis() / 1000
                    || (g.info.isAllMuted() && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER)) {
                throw new V2TIMManager.Fail(10017, "you are muted in this group");
            }
            store(g, msg, me, null);
            for (String id : g.members.keySet()) {
                V2TIMManager.sets(V2TIMManager.sHidden, id).remove(groupID);
            }
            String login = V2TIMManager.sLoginUser;
            if (login != null && !login.equals(me) && g.role(login) > 0 && g.members.get(login).recvOpt != 1) {
                for (V2TIMAdvancedMsgListener l : new ArrayList<>(V2TIMManager.sMsgListeners)) {
                    l.onRecvNewMessage(msg);
                }
            }
            V2TIMManager.notifyConversations();
            return msg;
        });
    }

    /**
     * Keeps msg in the acting user's own copy of the group's history only; nobody is told.
     */
    public void insertGroupMessageToLocalStorage(final V2TIMMessage msg, final String groupID, final String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager.call(callback, me -> {
            store(group(groupID), msg, sender, me);
            V2TIMManager.notifyConversations();
            return msg;
        });
    }

    private static void store(V2TIMManager.Group g, V2TIMMessage msg, String sender, String localFor) {
        msg.sender = sender;
        msg.nickName = V2TIMManager.profile(sender).nickName;
        msg.groupID = g.info.groupID;
        msg.localFor = localFor;
        msg.seq = ++V2TIMManager.sSeq;
        g.messages.add(msg);
    }

    static List<V2TIMMessage> visible(V2TIMManager.Group g, String me) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage m : g.messages) {
            if (m.localFor == null || m.localFor.equals(me)) list.add(m);
        }
        return list;
    }

    /**
     * Up to count messages older than lastMsg (null: the newest), newest first.
     */
    public void getGroupHistoryMessageList(final String groupID, final int count, final V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(groupID);
            need(g.role(me) > 0);
            List<V2TIMMessage> all = visible(g, me);
            List<V2TIMMessage> list = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
                if (lastMsg == null || all.get(i).seq < lastMsg.seq) list.add(all.get(i));
            }
            return list;
        });
    }

    /**
     * Unread counts are not kept here, so there is nothing to clear.
     */
    public void markGroupMessageAsRead(final String groupID, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> group(groupID));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> null);
    }

    /**
     * opt 0 receive, 1 do not receive; read back through the group info's getRecvOpt.
     */
    public void setGroupReceiveMessageOpt(final String groupID, final int opt, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMGroupMemberFullInfo m = group(groupID).members.get(me);
            need(m != null);
            m.recvOpt = opt;
            return null;
        });
    }
}
