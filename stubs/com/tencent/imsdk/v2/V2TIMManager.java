package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.brarolin.sdk.backend.BackendServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): an in-memory IM service inside this process.
 * One store holds user profiles (with custom data such as "RLevel"), groups (info, custom data such as
 * "groupdata", members with roles owner 400 / admin 300 / member 200, mute times, all-mute, join applications,
 * messages) and each user's conversation state (pinned, deleted). Every call does its work on the main Looper
 * and answers there, as the real SDK's callbacks do; listeners belong to the user logged in with login().
 *
 * Acting as another user (tests, the back-end stand-in): runAs(userID, runnable) makes the calls made inside
 * runnable act as userID, e.g. another member applying to join or sending a message:
 *   V2TIMManager.runAs("u2", () -> V2TIMManager.getInstance().joinGroup(groupID, "hello", null));
 * What the real IM server does for the back end: createGroup(...) inside runAs(owner, ...) makes a group owned by
 * that user (login() hooks this to the back-end stand-in's new groups); sendRESTCustomData(groupID, data) pushes
 * custom data to the members (onReceiveRESTCustomData).
 */
public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager sInstance = new V2TIMManager();
    private static final V2TIMGroupManager sGroupManager = new V2TIMGroupManager();
    private static final V2TIMMessageManager sMessageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager sConversationManager = new V2TIMConversationManager();

    static final Map<String, V2TIMUserFullInfo> sUsers = new HashMap<>();
    static final Map<String, Group> sGroups = new LinkedHashMap<>();
    static final Map<String, Set<String>> sPinned = new HashMap<>();
    static final Map<String, Set<String>> sHidden = new HashMap<>();
    static final List<V2TIMGroupListener> sGroupListeners = new ArrayList<>();
    static final List<V2TIMAdvancedMsgListener> sMsgListeners = new ArrayList<>();
    static final List<V2TIMConversationListener> sConversationListeners = new ArrayList<>();
    private static final ThreadLocal<String> sActing = new ThreadLocal<>();
    static volatile String sLoginUser;
    static long sSeq;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return sGroupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return sMessageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return sConversationManager;
    }

    /**
     * Runs r with every call inside it acting as userID instead of the logged-in user.
     */
    public static void runAs(String userID, Runnable r) {
        String before = sActing.get();
        sActing.set(userID);
        try {
            r.run();
        } finally {
            sActing.set(before);
        }
    }

    /**
     * Server push: hands customData to the listeners when the logged-in user is a member of the group.
     */
    public static void sendRESTCustomData(final String groupID, final byte[] customData) {
        post(() -> {
            Group g = sGroups.get(groupID);
            if (g != null && sLoginUser != null && g.role(sLoginUser) > 0) {
                for (V2TIMGroupListener l : new ArrayList<>(sGroupListeners)) {
                    l.onReceiveRESTCustomData(groupID, customData);
                }
            }
        });
    }

    public void login(String userID, String userSig, final V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> {
                if (callback != null) callback.onError(6017, "invalid userID or userSig");
            });
            return;
        }
        sLoginUser = userID;
        // The back end makes each new group's IM side, as the real server does through IM's REST API.
        BackendServer.groupMade = g -> runAs((String) g.get("userId"), () -> {
            createGroup("Public", (String) g.get("groupId"), (String) g.get("name"), null);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID((String) g.get("groupId"));
            info.setIntroduction((String) g.get("introduction"));
            sGroupManager.setGroupInfo(info, null);
        });
        call(callback, me -> {
            profile(me);
            notifyConversations();
            return null;
        });
    }

    public void logout(V2TIMCallback callback) {
        call(callback, me -> null);
        sLoginUser = null;
    }

    public int getLoginStatus() {
        return sLoginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return me();
    }

    public void addGroupListener(final V2TIMGroupListener listener) {
        post(() -> sGroupListeners.add(listener));
    }

    public void setSelfInfo(final V2TIMUserFullInfo info, V2TIMCallback callback) {
        call(callback, me -> {
            V2TIMUserFullInfo p = profile(me);
            if (info.nickName != null) p.nickName = info.nickName;
            if (info.faceUrl != null) p.faceUrl = info.faceUrl;
            if (info.customInfo != null) p.customInfo.putAll(info.customInfo);
            return null;
        });
    }

    public void getUsersInfo(final List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        call(callback, me -> {
            List<V2TIMUserFullInfo> list = new ArrayList<>();
            for (String id : userIDList) {
                V2TIMUserFullInfo p = sUsers.get(id);
                list.add(p != null ? p.copy() : new V2TIMUserFullInfo(id));
            }
            return list;
        });
    }

    /**
     * What the back end does when it makes a group: the acting user becomes its owner. An empty groupID gets one made up.
     * New groups need approval to join (add option 1).
     */
    public void createGroup(final String groupType, final String groupID, final String groupName, V2TIMValueCallback<String> callback) {
        call(callback, me -> {
            String id = groupID == null || groupID.isEmpty() ? "@TGS#" + (++sSeq) : groupID;
            if (sGroups.containsKey(id)) throw new Fail(10021, "group id already used");
            Group g = new Group();
            g.info.groupID = id;
            g.info.groupType = groupType;
            g.info.groupName = groupName;
            g.info.groupAddOpt = 1;
            g.info.allMuted = false;
            sGroups.put(id, g);
            g.addMember(me, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER);
            notifyConversations();
            return id;
        });
    }

    /**
     * Joins at once when the group is free to join (add option 2); when it needs approval (1) the request is kept
     * for its owner and admins, and this still succeeds; option 0 refuses.
     */
    public void joinGroup(final String groupID, final String message, V2TIMCallback callback) {
        call(callback, me -> {
            Group g = group(groupID);
            if (g.role(me) > 0) throw new Fail(10013, "already group member");
            if (g.info.groupAddOpt == 0) throw new Fail(10014, "group forbids joining");
            if (g.info.groupAddOpt == 2) {
                g.addMember(me, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                notifyConversations();
                return null;
            }
            for (V2TIMGroupApplication a : new ArrayList<>(g.applications)) {
                if (!a.handled && a.fromUser.equals(me)) g.applications.remove(a);
            }
            V2TIMUserFullInfo p = profile(me);
            g.applications.add(new V2TIMGroupApplication(groupID, me, p.nickName, p.faceUrl, message));
            if (sLoginUser != null && g.role(sLoginUser) >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                for (V2TIMGroupListener l : new ArrayList<>(sGroupListeners)) {
                    l.onReceiveJoinApplication(groupID, me, message);
                }
            }
            return null;
        });
    }

    public void quitGroup(final String groupID, V2TIMCallback callback) {
        call(callback, me -> {
            Group g = group(groupID);
            need(g.role(me) > 0);
            if (g.role(me) == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) throw new Fail(10009, "owner cannot quit");
            g.members.remove(me);
            notifyConversations();
            return null;
        });
    }

    public void dismissGroup(final String groupID, V2TIMCallback callback) {
        call(callback, me -> {
            need(group(groupID).role(me) == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER);
            sGroups.remove(groupID);
            notifyConversations();
            return null;
        });
    }

    // ---- the store, used by the managers ----

    static class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
        final List<V2TIMGroupApplication> applications = new ArrayList<>();
        final List<V2TIMMessage> messages = new ArrayList<>();

        Group() {
            info.customInfo = new HashMap<>();
        }

        int role(String userID) {
            V2TIMGroupMemberFullInfo m = members.get(userID);
            return m == null ? 0 : m.role;
        }

        void addMember(String userID, int role) {
            V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
            m.userID = userID;
            m.role = role;
            m.joinTime = System.currentTimeMillis() / 1000;
            members.put(userID, m);
            sets(sHidden, userID).remove(info.groupID);
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Task<T> {
        T run(String me);
    }

    static String me() {
        String acting = sActing.get();
        return acting != null ? acting : sLoginUser;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> void call(final V2TIMValueCallback<T> callback, final Task<T> task) {
        final String me = me();
        post(() -> {
            try {
                if (me == null) throw new Fail(6014, "not logged in");
                T value = task.run(me);
                if (callback != null) callback.onSuccess(value);
            } catch (Fail f) {
                if (callback != null) callback.onError(f.code, f.getMessage());
            }
        });
    }

    static void call(final V2TIMCallback callback, final Task<?> task) {
        call(new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        }, task::run);
    }

    static Group group(String groupID) {
        Group g = sGroups.get(groupID);
        if (g == null) throw new Fail(10010, "group not found");
        return g;
    }

    static void need(boolean allowed) {
        if (!allowed) throw new Fail(10007, "permission denied");
    }

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo p = sUsers.get(userID);
        if (p == null) {
            p = new V2TIMUserFullInfo(userID);
            sUsers.put(userID, p);
        }
        return p;
    }

    static Set<String> sets(Map<String, Set<String>> map, String userID) {
        Set<String> s = map.get(userID);
        if (s == null) {
            s = new HashSet<>();
            map.put(userID, s);
        }
        return s;
    }

    /**
     * Tells the conversation listeners the logged-in user's conversation list, after anything that may change it.
     */
    static void notifyConversations() {
        if (sLoginUser == null) return;
        List<V2TIMConversation> list = V2TIMConversationManager.conversations(sLoginUser);
        for (V2TIMConversationListener l : new ArrayList<>(sConversationListeners)) {
            l.onConversationChanged(list);
        }
    }
}
