package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
import static com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
import static com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
import static com.tencent.imsdk.v2.V2TIMManager.group;
import static com.tencent.imsdk.v2.V2TIMManager.need;

/*
 * Stand-in for the Tencent IM SDK group manager over the in-memory IM service of V2TIMManager. Owners and admins
 * change the group and handle join requests; a member can be muted or kicked only by someone of a higher role;
 * only the owner names admins.
 */
public class V2TIMGroupManager {

    private static final int PAGE = 50;

    V2TIMGroupManager() {
    }

    static V2TIMGroupInfo info(V2TIMManager.Group g, String me) {
        V2TIMGroupInfo c = g.info.copy();
        c.memberCount = g.members.size();
        V2TIMGroupMemberFullInfo m = g.members.get(me);
        c.recvOpt = m == null ? 0 : m.recvOpt;
        return c;
    }

    public void getGroupsInfo(final List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager.call(callback, me -> {
            List<V2TIMGroupInfoResult> list = new ArrayList<>();
            for (String id : groupIDList) {
                V2TIMManager.Group g = V2TIMManager.sGroups.get(id);
                list.add(g == null ? new V2TIMGroupInfoResult(10010, "group not found", null) : new V2TIMGroupInfoResult(0, "", info(g, me)));
            }
            return list;
        });
    }

    public void setGroupInfo(final V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(info.groupID);
            need(g.role(me) >= V2TIM_GROUP_MEMBER_ROLE_ADMIN);
            V2TIMGroupInfo s = g.info;
            if (info.groupName != null) s.groupName = info.groupName;
            if (info.faceUrl != null) s.faceUrl = info.faceUrl;
            if (info.introduction != null) s.introduction = info.introduction;
            if (info.groupAddOpt != null) s.groupAddOpt = info.groupAddOpt;
            if (info.allMuted != null) s.allMuted = info.allMuted;
            if (info.customInfo != null) {
                for (Map.Entry<String, byte[]> e : info.customInfo.entrySet()) {
                    if (e.getValue() == null) s.customInfo.remove(e.getKey());
                    else s.customInfo.put(e.getKey(), e.getValue());
                }
            }
            V2TIMManager.notifyConversations();
            return null;
        });
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager.call(callback, me -> {
            List<V2TIMGroupInfo> list = new ArrayList<>();
            for (V2TIMManager.Group g : V2TIMManager.sGroups.values()) {
                if (g.role(me) > 0) list.add(info(g, me));
            }
            return list;
        });
    }

    public void getGroupMembersInfo(final String groupID, final List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(groupID);
            List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
            for (String id : memberList) {
                if (g.members.containsKey(id)) list.add(g.members.get(id).copy());
            }
            return list;
        });
    }

    /**
     * filter: 0 everyone, 1 the owner, 2 admins, 4 ordinary members; pages of 50 from nextSeq.
     */
    public void getGroupMemberList(final String groupID, final int filter, final long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(groupID);
            need(g.role(me) > 0);
            List<V2TIMGroupMemberFullInfo> all = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo m : g.members.values()) {
                if (filter == 0 || (filter == 1 && m.role == V2TIM_GROUP_MEMBER_ROLE_OWNER)
                        || (filter == 2 && m.role == V2TIM_GROUP_MEMBER_ROLE_ADMIN) || (filter == 4 && m.role == V2TIM_GROUP_MEMBER_ROLE_MEMBER)) {
                    all.add(m.copy());
                }
            }
            int from = (int) Math.min(nextSeq, all.size());
            int to = Math.min(from + PAGE, all.size());
            return new V2TIMGroupMemberInfoResult(new ArrayList<>(all.subList(from, to)), to < all.size() ? to : 0);
        });
    }

    public void setGroupMemberRole(final String groupID, final String userID, final int role, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(groupID);
            int target = g.role(userID);
            need(g.role(me) == V2TIM_GROUP_MEMBER_ROLE_OWNER && target > 0 && target < V2TIM_GROUP_MEMBER_ROLE_OWNER
                    && (role == V2TIM_GROUP_MEMBER_ROLE_ADMIN || role == V2TIM_GROUP_MEMBER_ROLE_MEMBER));
            g.members.get(userID).role = role;
            return null;
        });
    }

    /**
     * seconds 0 lifts the mute.
     */
    public void muteGroupMember(final String groupID, final String userID, final int seconds, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(groupID);
            int target = g.role(userID);
            need(g.role(me) >= V2TIM_GROUP_MEMBER_ROLE_ADMIN && target > 0 && target < g.role(me));
            g.members.get(userID).muteUntil = seconds > 0 ? System.currentTimeMillis() / 1000 + seconds : 0;
            return null;
        });
    }

    public void kickGroupMember(final String groupID, final List<String> memberList, String reason, V2TIMValueCallback<List<String>> callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(groupID);
            for (String id : memberList) {
                need(g.role(me) >= V2TIM_GROUP_MEMBER_ROLE_ADMIN && g.role(id) > 0 && g.role(id) < g.role(me));
            }
            // Members are removed silently, with the reason dropped and no group listener told,
            // unlike the Tencent IM SDK, which reports a kick to the group's members.
            g.members.keySet().removeAll(memberList);
            V2TIMManager.notifyConversations();
            return memberList;
        });
    }

    /**
     * The join requests not yet handled, in the groups the acting user owns or administers.
     */
    public void getGroupApplicationList(V2TIMValueCallback<List<V2TIMGroupApplication>> callback) {
        V2TIMManager.call(callback, me -> {
            List<V2TIMGroupApplication> list = new ArrayList<>();
            for (V2TIMManager.Group g : V2TIMManager.sGroups.values()) {
                if (g.role(me) < V2TIM_GROUP_MEMBER_ROLE_ADMIN) continue;
                for (V2TIMGroupApplication a : g.applications) {
                    if (!a.handled) list.add(a);
                }
            }
            return list;
        });
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        // The reason argument is dropped in this stub, unlike the Tencent IM SDK, which passes it
        // on to the applicant along with the decision.
        handle(application, true, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        // Here too the reason is ignored, while the Tencent IM SDK hands it to the refused
        // applicant.
        handle(application, false, callback);
    }

    private void handle(final V2TIMGroupApplication application, final boolean accept, V2TIMCallback callback) {
        V2TIMManager.call(callback, me -> {
            V2TIMManager.Group g = group(application.groupID);
            need(g.role(me) >= V2TIM_GROUP_MEMBER_ROLE_ADMIN);
            if (application.handled) throw new V2TIMManager.Fail(10024, "group application has been handled");
            application.handled = true;
            if (accept && g.role(application.fromUser) == 0) {
                g.addMember(application.fromUser, V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                V2TIMManager.notifyConversations();
            }
            return null;
        });
    }
}
