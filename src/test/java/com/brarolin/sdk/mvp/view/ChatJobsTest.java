package com.brarolin.sdk.mvp.view;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupNoticeFragment;
import com.brarolin.sdk.fragment.LevelPkFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.SelectMemberFragment;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.ChatView;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SdkTestRunner.class)
@Config(application = TheDemoApplication.class)
public class ChatJobsTest {
    private static final V2TIMManager IM = V2TIMManager.getInstance();
    private final String me = BackendServer.userId("chat001");
    private final String other = BackendServer.userId("chat002");
    private Player p;

    /** Logs chat001 in on the demo screen (real-name form the first time) and opens the panel's 群聊 tab. */
    @Before
    public void openChat() throws Exception {
        V2TIMUserFullInfo name = new V2TIMUserFullInfo();
        name.setNickname("chat002");
        V2TIMManager.runAs(other, () -> IM.setSelfInfo(name, null));
        p = Player.demo().tap("login_float");
        Screens.waitUntil(5000, () -> p.view("account_login_txt") != null || p.view("chat_fram") != null);
        if (p.view("account_login_txt") != null) {
            p.login("chat001", "123456").tap("login_float");
        }
        p.tap("chat_fram");
    }

    /** A user's ("USER") or a game's group, made as the backend does it, that the members have joined. */
    private String group(String kind, String owner, String name, String... members) {
        String id = BackendServer.addGroup(kind, owner, name, "", members);
        addOpt(owner, id, 2);
        for (String m : members) {
            V2TIMManager.runAs(m, () -> IM.joinGroup(id, "", null));
        }
        addOpt(owner, id, 1);
        send(owner, id, "欢迎");
        return id;
    }

    private static void addOpt(String owner, String id, int opt) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(id);
        info.setGroupAddOpt(opt);
        V2TIMManager.runAs(owner, () -> V2TIMManager.getGroupManager().setGroupInfo(info, null));
    }

    private void send(String user, String id, String text) {
        V2TIMManager.runAs(user, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage(text), null, id, null));
    }

    private void post(String user, String id, String json) {
        V2TIMManager.runAs(user, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()), null, id, null));
    }

    /** A custom card message: customMsg_type and its data as JSON text. */
    private static String card(String type, String... kv) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        return new JSONObject().put("customMsg_type", type).put("data", data.toString()).toString();
    }

    /** Asks IM as user and waits for the answer (null on error). */
    @SuppressWarnings("unchecked")
    private static <T> T ask(String user, Consumer<V2TIMValueCallback<T>> call) throws Exception {
        Object[] out = new Object[2];
        V2TIMManager.runAs(user, () -> call.accept(new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T t) {
                out[0] = t;
                out[1] = true;
            }

            @Override
            public void onError(int code, String desc) {
                out[1] = false;
            }
        }));
        Screens.waitUntil(2000, () -> out[1] != null);
        return (T) out[0];
    }

    private V2TIMGroupMemberFullInfo memberInfo(String id, String user) throws Exception {
        List<V2TIMGroupMemberFullInfo> list = ask(me, cb -> V2TIMManager.getGroupManager().getGroupMembersInfo(id, Collections.singletonList(user), cb));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private boolean member(String id, String user) throws Exception {
        return memberInfo(id, user) != null;
    }

    private V2TIMGroupInfo info(String id) throws Exception {
        List<V2TIMGroupInfoResult> r = ask(me, cb -> V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(id), cb));
        return r.get(0).getGroupInfo();
    }

    private static void installBox() {
        Screens.install("com.g07072.gamebox");
    }

    private void say(String text) throws Exception {
        ChatView chat = p.view("chat_layout");
        ((EditText) chat.getInputLayout().getChildAt(0)).setText(text);
        p.tapText("发送");
    }

    private String toast() throws Exception {
        Screens.run(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** At login the player is signed in to IM under the account's id, with its name and avatar. */
    @Test
    public void imSignInAtLogin() throws Exception {
        assertEquals(me, IM.getLoginUser());
        List<V2TIMUserFullInfo> info = ask(other, cb -> IM.getUsersInfo(Collections.singletonList(me), cb));
        assertEquals("chat001", info.get(0).getNickName());
        assertTrue(info.get(0).getFaceUrl().endsWith("files/avatar.png"));
    }

    /** The group shows in the list; its chat shows, sends and receives messages, the all-mute push and the notices. */
    @Test
    public void groupChat() throws Exception {
        String id = group("USER", other, "聊天群", me);
        send(other, id, "大家好");
        p.tapText("聊天群");
        assertTrue(p.sees("大家好"));
        say("你好");
        assertTrue(p.sees("你好"));
        V2TIMManager.sendRESTCustomData(id, "{\"resetApiType\":\"groupTips\",\"data\":{\"allmute\":true}}".getBytes());
        assertTrue(p.sees("管理员开启了全体禁言"));
        BackendServer.addGroupNotice(id, "群规", "禁止刷屏");
        p.tapText("公告");
        assertTrue(p.sees("群规"));
    }

    /** Search shows each group's state; a member enters its chat, a non-member (not kicked) goes to the box app's join page. */
    @Test
    public void searchAndJoin() throws Exception {
        String mine = group("USER", other, "搜索甲群", me);
        String theirs = group("USER", other, "搜索乙群");
        installBox();
        p.tapText("搜索群聊");
        p.type("content_txt", "搜索").tap("right_txt");
        assertTrue(p.sees("搜索乙群"));
        p.tapText("加群");
        Intent box = Screens.waitForNextActivity(p.activity, 3000);
        assertEquals("JOIN_GROUP_PAGE", box.getStringExtra("EXTRA_IN_KEY"));
        assertEquals(theirs, box.getStringExtra("EXTRA_IN_PARA_1"));
        p.tapText("进群");
        assertEquals(mine, NewChatFragment.getNowFragment().getGroupId());
    }

    /** A search with more groups than a page loads the next page at the list's end, and the loading footer closes. */
    @Test
    public void searchLoadsNextPage() throws Exception {
        for (int i = 1; i <= 11; i++) {
            BackendServer.addGroup("USER", other, "翻页群" + i, "");
        }
        p.tapText("搜索群聊");
        p.type("content_txt", "翻页群").tap("right_txt");
        assertTrue(p.sees("翻页群1"));
        RecyclerView list = p.view("recycle");
        list.scrollBy(0, 100000);
        assertTrue(Screens.waitUntil(3000, () -> list.getAdapter().getItemCount() == 11));
        ViewGroup refresh = (ViewGroup) list.getParent();
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        assertTrue(footer instanceof LoadingView);
        assertTrue(Screens.waitUntil(3000, () -> footer.getVisibility() == View.GONE));
    }

    /** A shared game-group card opens the join dialog; a free group is joined in IM and on the server. */
    @Test
    public void joinFromSharedCard() throws Exception {
        String chat = group("USER", other, "分享群", me);
        String game = group("GAME#375", other, "游戏官方群");
        addOpt(other, game, 2);
        post(other, chat, card("group_share", "groupId", game, "groupName", "游戏官方群"));
        p.tapText("分享群");
        p.tapText("游戏官方群");
        p.tapText("加入群聊");
        assertEquals("加群成功", toast());
        assertTrue(member(game, me));
    }

    /** A new group (head, name, description, bound to this game) is made on the server and in IM; the player lands in it. */
    @Test
    public void createGroup() throws Exception {
        p.tapText("创建群聊");
        p.tap("fram_out").type("group_name", "新建的群").type("des_edit", "一起来玩").tap("switch_view").tap("btn_send");
        assertTrue(p.sees("新建的群", "群聊已创建，快邀请好友加入吧"));
        String id = NewChatFragment.getNowFragment().getGroupId();
        assertTrue(member(id, me));
        V2TIMGroupInfo info = info(id);
        assertEquals("新建的群", info.getGroupName());
        assertEquals("一起来玩", info.getIntroduction());
        assertTrue(new String(info.getCustomInfo().get("groupdata")).contains("375"));
    }

    /** The owner frees joining, mutes everyone (a groupTips notice goes to the server), mutes, pins and binds the group, then dismisses it. */
    @Test
    public void ownerSettings() throws Exception {
        String id = group("USER", me, "设置群", other);
        p.tapText("设置群");
        p.tapText("···");
        assertTrue(p.sees("解散群聊"));
        p.tap("switch_1").tap("switch_2").tap("switch_3").tap("switch_4").tap("switch_5");
        Screens.run(1500);
        V2TIMGroupInfo info = info(id);
        assertEquals(2, info.getGroupAddOpt());
        assertTrue(info.isAllMuted());
        assertEquals(1, info.getRecvOpt());
        assertTrue(new String(info.getCustomInfo().get("groupdata")).contains("375"));
        V2TIMConversation c = ask(me, cb -> V2TIMManager.getConversationManager().getConversation("group_" + id, cb));
        assertTrue(c.isPinned());
        Map<String, String> notice = BackendServer.records("/v1/ChatTools/sendSystemNotice").get(0);
        assertEquals(id, notice.get("groupId"));
        assertTrue(notice.get("content").contains("\"allmute\":true"));
        p.tapText("解散群聊");
        p.tapText("确定");
        assertTrue(p.sees("创建群聊"));
        assertEquals(null, info(id));
    }

    /** The owner sees the members by role, makes one an admin, mutes them for a day, finds them and kicks them out. */
    @Test
    public void manageMembers() throws Exception {
        String id = group("USER", me, "成员群", other);
        p.tapText("成员群");
        p.tapText("···");
        p.tap("member_view");
        assertTrue(p.sees("群主"));
        assertTrue(p.sees("chat002"));
        p.tap("tv_guanli");
        assertEquals("chat002已被设为管理员", toast());
        assertEquals(300, memberInfo(id, other).getRole());
        p.tap("tv_stop_say").tap("day_txt");
        assertEquals("chat002已被禁言一天", toast());
        assertTrue(memberInfo(id, other).getMuteUntil() > System.currentTimeMillis() / 1000 + 86000);
        p.type("content_txt", "chat002");
        assertTrue(Screens.waitUntil(5000, () -> p.shown("chat001") == null && p.shown("管理员") != null));
        p.tap("tv_tiren");
        Screens.run(1000);
        assertEquals(null, memberInfo(id, other));
        assertTrue(Screens.waitUntil(3000, () -> p.view("tv_tiren") == null));
    }

    /** The owner sees the waiting request in the chat, opens it and accepts; the applicant joins. */
    @Test
    public void approveJoinRequest() throws Exception {
        String id = group("USER", me, "审核群");
        V2TIMManager.runAs(other, () -> IM.joinGroup(id, "让我进群", null));
        p.tapText("审核群");
        p.tapText("1条入群申请，点击处理");
        assertTrue(p.sees("让我进群"));
        p.tap("sure_txt");
        assertTrue(p.sees("暂无申请"));
        assertTrue(member(id, other));
    }

    /** The owner of a user's group opens 发布群公告 from the settings (no publish endpoint: the stand-in's group rules page) and comes back. */
    @Test
    public void noticePage() throws Exception {
        group("USER", me, "公告群");
        p.tapText("公告群");
        p.tapText("···");
        p.tapText("发布群公告");
        WebView page = p.waitFor("webview");
        assertEquals(BackendServer.start() + "v1/Agreement/html?type=groupCreateRule", Shadows.shadowOf(page).getLastLoadedUrl());
        p.tap("top_return");
        assertTrue(p.sees("解散群聊"));
    }

    /** A member's profile shows their name, role and id (to the owner); 转账 hands them to the box app. No in-tree opener. */
    @Test
    public void memberProfile() throws Exception {
        String id = group("USER", me, "资料群", other);
        ChatInfo user = new ChatInfo();
        user.setId(other);
        FloatSerBean bean = new FloatSerBean();
        bean.setChatInfo(user);
        bean.setPara1(id);
        PageOperaIm.getInstance().showView(FloatType.USER_DETAIL_PAGE, false, null, bean, 4);
        assertTrue(p.sees("普通成员"));
        assertTrue(p.sees("chat002"));
        assertTrue(p.sees("ID:" + other));
        installBox();
        p.tap("zhuanzhang");
        Intent box = Screens.waitForNextActivity(p.activity, 3000);
        assertEquals("ZHAUNZHANG_PAGE", box.getStringExtra("EXTRA_IN_KEY"));
        assertEquals(other, box.getStringExtra("EXTRA_IN_PARA_1"));
    }

    /** The PK page compares both players' titles and points; 积分详情 shows the rank rules. No in-tree opener. */
    @Test
    public void rankPkAndRules() throws Exception {
        Bundle args = new Bundle();
        args.putString("userId", other);
        FirstFragment.getChatPartFragment().addChatFragment(args, LevelPkFragment.getInstance());
        assertTrue(p.sees("chat002"));
        assertTrue(p.sees("chat001"));
        p.tap("right_txt");
        assertTrue(p.sees("1.每日登录得10金币\n2.每充值1元得1金币\n"));
    }

    /** A shared small-video card opens the video in the box app. */
    @Test
    public void smallVideoCard() throws Exception {
        String id = group("USER", other, "视频群", me);
        post(other, id, card("small_video", "game_name", "星海远航", "game_id", "376", "monment_id", "88", "publisher_uid", other));
        installBox();
        p.tapText("视频群");
        p.tapText("星海远航");
        Intent box = Screens.waitForNextActivity(p.activity, 3000);
        assertEquals("SMALL_VIDEO_PAGE", box.getStringExtra("EXTRA_IN_KEY"));
        assertEquals("376", box.getStringExtra("EXTRA_IN_PARA_1"));
        assertEquals("88", box.getStringExtra("EXTRA_IN_PARA_2"));
        assertEquals(other, box.getStringExtra("EXTRA_IN_PARA_3"));
    }

    /** The pages with no in-tree opener: the group notice list loads the group's notices; the seat picker invites a listener. */
    @Test
    public void orphanPages() throws Exception {
        String id = group("USER", other, "旧公告群", me);
        BackendServer.addGroupNotice(id, "群规", "禁止刷屏");
        GroupNoticeFragment notices = GroupNoticeFragment.getInstance(id);
        FirstFragment.getChatPartFragment().addChatFragment(null, notices);
        assertTrue(Screens.waitUntil(3000, () -> notices.getView() != null
                && MResourceUtils.getView(notices.getView(), "empty_txt").getVisibility() == View.GONE));
        SelectMemberFragment picker = new SelectMemberFragment();
        MemberEntity listener = new MemberEntity();
        listener.userId = other;
        listener.userName = "chat002";
        picker.setList(Collections.singletonList(listener));
        MemberEntity[] picked = new MemberEntity[1];
        picker.setOnSelectedCallback(new SelectMemberView.OnSelectedCallback() {
            @Override
            public void onSelected(int seatIndex, MemberEntity member) {
                picked[0] = member;
            }

            @Override
            public void onCloseButtonClick(int seatIndex) {
            }
        });
        FirstFragment.getChatPartFragment().addChatFragment(null, picker);
        p.tapText("邀请 chat002 上麦");
        assertEquals(listener, picked[0]);
    }

    /** Other sends a red packet of coins in parts to the group (its card in the chat) and I open the group. */
    private void redPacket(String name, int parts, int coins) throws Exception {
        String group = group("USER", other, name, me);
        String packet = BackendServer.sendRedPacket(other, parts, coins, "新年快乐");
        post(other, group, new JSONObject().put("customMsg_type", "100020").put("data", new JSONObject()
                .put("packet_id", packet).put("bless_text", "新年快乐").put("method", "0")).toString());
        p.tapText(name);
    }

    /** An untaken packet's card opens the claim page; opening it claims a share, shows it and dims the card. */
    @Test
    public void claimRedPacket() throws Exception {
        redPacket("福包群", 2, 100);
        p.tapText("新年快乐");
        assertTrue(p.sees("快来领取 chat002 的福包"));
        p.tap("img_open");
        assertTrue(p.sees("+50"));
        p.tap("return_img");
        assertTrue(p.sees("已领取"));
    }

    /** The record lists the claims; a taken-out packet's card opens the record at once and shows as taken out. */
    @Test
    public void redPacketRecord() throws Exception {
        redPacket("抢完群", 1, 10);
        p.tapText("新年快乐");
        p.tap("img_open");
        assertTrue(p.sees("chat002的福包"));
        assertTrue(p.sees("已领取1/1个，共10/10平台币"));
        assertTrue(p.sees("10平台币"));
        p.tap("return_img");
        p.tapText("新年快乐");
        assertTrue(p.sees("+10"));
        p.tap("return_img");
        assertTrue(p.sees("福包已领完"));
    }

    /** A game group needing approval takes a request of 3+ characters; search then shows it as applied. */
    @Test
    public void joinNeedingApproval() throws Exception {
        String chat = group("USER", other, "申请分享群", me);
        String game = group("GAME#375", other, "审核官方群");
        post(other, chat, card("group_share", "groupId", game, "groupName", "审核官方群"));
        p.tapText("申请分享群");
        p.tapText("审核官方群");
        p.tapText("加入群聊");
        p.type("content_txt", "hi").tap("send_txt");
        assertEquals("请至少输入3个字符的验证信息", toast());
        p.type("content_txt", "我想加入").tap("send_txt");
        assertEquals("申请成功，请耐心等待群主审核", toast());
        List<V2TIMGroupApplication> asked = ask(other, cb -> V2TIMManager.getGroupManager().getGroupApplicationList(cb));
        assertEquals("我想加入", asked.get(asked.size() - 1).getRequestMsg());
        p.tapText("<");
        p.tapText("搜索群聊");
        p.type("content_txt", "审核官方群").tap("right_txt");
        p.tapText("已申请");
        assertEquals("申请中，请耐心等待群主同意", toast());
        TextView applied = (TextView) p.shown("已申请");
        int fill = ((GradientDrawable) applied.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(applied.getCurrentTextColor(), fill) > 2);
    }

    /** A card of a group that forbids joining refuses; a user's group is joined in the box app; a member enters the chat. */
    @Test
    public void joinCardBranches() throws Exception {
        String chat = group("USER", other, "卡片群", me);
        String closed = group("GAME#375", other, "禁加官方群");
        addOpt(other, closed, 0);
        String users = group("USER", other, "玩家小群");
        installBox();
        p.tapText("卡片群");
        post(other, chat, card("group_share", "groupId", closed, "groupName", "禁加官方群"));
        p.tapText("禁加官方群");
        p.tapText("加入群聊");
        assertEquals("当前群主禁止加群", toast());
        post(other, chat, card("group_share", "groupId", users, "groupName", "玩家小群"));
        p.tapText("玩家小群");
        p.tapText("加入群聊");
        assertEquals(users, Screens.waitForNextActivity(p.activity, 3000).getStringExtra("EXTRA_IN_PARA_1"));
        post(other, chat, card("group_share", "groupId", chat, "groupName", "本群"));
        p.tapText("本群");
        p.tapText("进入群聊");
        assertEquals(chat, NewChatFragment.getNowFragment().getGroupId());
    }

    /** A group needs a head, a name of 3+ characters and a description of 3+ characters. */
    @Test
    public void createGroupChecks() throws Exception {
        p.tapText("创建群聊");
        p.tap("btn_send");
        assertEquals("请选择群聊头像", toast());
        p.tap("fram_out").type("group_name", "群").tap("btn_send");
        assertEquals("请输入至少3个字符的群聊名称", toast());
        p.type("group_name", "三个字").type("des_edit", "无").tap("btn_send");
        assertEquals("请输入至少3个字符的群简介", toast());
    }

    /** A platform admin can be neither kicked nor muted. */
    @Test
    public void platformAdminsProtected() throws Exception {
        String id = group("USER", me, "保护群", other);
        BackendServer.setAdmin(other, true);
        try {
            p.tapText("保护群");
            p.tapText("···");
            p.tap("member_view");
            p.tap("tv_tiren");
            assertEquals("您无权将平台管理员移出群聊！", toast());
            p.tap("tv_stop_say");
            assertEquals("您无权将平台管理员禁言！", toast());
            assertEquals(0, memberInfo(id, other).getMuteUntil());
        } finally {
            BackendServer.setAdmin(other, false);
        }
    }

    /** An ordinary member gets no owner settings and can quit the group. */
    @Test
    public void memberQuits() throws Exception {
        String id = group("USER", other, "退出群", me);
        p.tapText("退出群");
        p.tapText("···");
        assertTrue(p.sees("退出群聊"));
        assertEquals(null, p.view("switch_1"));
        p.tapText("退出群聊");
        p.tapText("确定");
        assertTrue(p.sees("创建群聊"));
        assertTrue(!member(id, me));
    }

    /** The owner selects all requests and refuses them; the applicant stays out. */
    @Test
    public void refuseJoinRequests() throws Exception {
        String id = group("USER", me, "拒绝群");
        V2TIMManager.runAs(other, () -> IM.joinGroup(id, "让我进去", null));
        p.tapText("拒绝群");
        p.tapText("1条入群申请，点击处理");
        p.tap("right_txt").tap("right_txt").tap("cancel_lin");
        assertTrue(p.sees("暂无申请"));
        assertTrue(!member(id, other));
    }

    /** A card whose packet the server doesn't know shows the server's message and opens nothing. */
    @Test
    public void unknownRedPacket() throws Exception {
        String id = group("USER", other, "旧福包群", me);
        post(other, id, new JSONObject().put("customMsg_type", "100020").put("data", new JSONObject()
                .put("packet_id", "none").put("bless_text", "过期的福包")).toString());
        p.tapText("旧福包群");
        p.tapText("过期的福包");
        assertEquals("福包不存在", toast());
        assertEquals(null, p.view("img_open"));
    }
}
