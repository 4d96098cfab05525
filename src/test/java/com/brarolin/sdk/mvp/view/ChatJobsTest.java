package com.brarolin.sdk.mvp.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.activity.TheFirstActivity;
import com.brarolin.sdk.backend.BackendServer;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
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
        // what the real server also does with IM when it makes a group
        BackendServer.groupMade = g -> V2TIMManager.runAs((String) g.get("userId"), () ->
                IM.createGroup("Public", (String) g.get("groupId"), (String) g.get("name"), null));
        p = new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get());
        p.tap("sure_txt");
        if (p.view("sure") != null) p.tap("sure");
        p.tap("login_float");
        Screens.waitUntil(5000, () -> p.view("account_login_txt") != null || p.view("chat_fram") != null);
        if (p.view("account_login_txt") != null) {
            p.tap("account_login_txt");
            p.type("acount_edit", "chat001").type("psd_edit", "123456").tap("select_img").tap("btn");
            p.type("name_txt", "张三").type("card_txt", "11010119900101123X").tap("sure_btn");
            p.tap("top_return");
            p.tap("login_float");
        }
        p.tap("chat_fram");
    }

    /** A user's ("USER") or a game's group, made as the backend does it, that the members have joined. */
    private String group(String kind, String owner, String name, String... members) {
        String id = BackendServer.addGroup(kind, owner, name, "", members);
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(id);
        info.setGroupAddOpt(2);
        V2TIMManager.runAs(owner, () -> V2TIMManager.getGroupManager().setGroupInfo(info, null));
        for (String m : members) {
            V2TIMManager.runAs(m, () -> IM.joinGroup(id, "", null));
        }
        V2TIMGroupInfo back = new V2TIMGroupInfo();
        back.setGroupID(id);
        back.setGroupAddOpt(1);
        V2TIMManager.runAs(owner, () -> V2TIMManager.getGroupManager().setGroupInfo(back, null));
        return id;
    }

    private void send(String user, String id, String text) {
        V2TIMManager.runAs(user, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage(text), null, id, null));
    }

    /** The shown view with this text, in the dialog on top or the activity; null when none. */
    private View shown(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        View found = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(p.activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private boolean sees(String text) throws Exception {
        return Screens.waitUntil(5000, () -> shown(text) != null);
    }

    /** Taps the shown text, or the row holding it. */
    private void tap(String text) throws Exception {
        assertTrue("not shown: " + text + " on " + p.texts(), sees(text));
        View v = shown(text);
        while (!v.isClickable()) v = (View) v.getParent();
        Screens.run(600);
        v.performClick();
        Screens.run(300);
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

    private void free(String id) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(id);
        info.setGroupAddOpt(2);
        V2TIMManager.runAs(other, () -> V2TIMManager.getGroupManager().setGroupInfo(info, null));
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

    private boolean member(String id, String user) throws Exception {
        List<V2TIMGroupMemberFullInfo> list = ask(other, cb -> V2TIMManager.getGroupManager().getGroupMembersInfo(id, Collections.singletonList(user), cb));
        return list != null && !list.isEmpty();
    }

    private void installBox() {
        PackageInfo box = new PackageInfo();
        box.packageName = "com.g07072.gamebox";
        Shadows.shadowOf(p.activity.getPackageManager()).installPackage(box);
    }

    private void say(String text) throws Exception {
        EditText edit = (EditText) find(p.view("chat_layout"), "");
        edit.setText(text);
        tap("发送");
    }

    private String toast() throws Exception {
        Screens.run(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** K1: at login the player is signed in to IM under the account's id, with its name and avatar. */
    @Test
    public void imSignInAtLogin() throws Exception {
        assertEquals(me, IM.getLoginUser());
        List<V2TIMUserFullInfo> info = ask(other, cb -> IM.getUsersInfo(Collections.singletonList(me), cb));
        assertEquals("chat001", info.get(0).getNickName());
        assertTrue(info.get(0).getFaceUrl().endsWith("files/avatar.png"));
    }

    /** K2 + K3: the group shows in the list; its chat shows, sends and receives messages, the all-mute push and the notices. */
    @Test
    public void groupChat() throws Exception {
        String id = group("USER", other, "聊天群", me);
        send(other, id, "大家好");
        tap("聊天群");
        assertTrue(sees("大家好"));
        say("你好");
        assertTrue(sees("你好"));
        V2TIMManager.sendRESTCustomData(id, "{\"resetApiType\":\"groupTips\",\"data\":{\"allmute\":true}}".getBytes());
        assertTrue(sees("管理员开启了全体禁言"));
        BackendServer.addGroupNotice(id, "群规", "禁止刷屏");
        tap("公告");
        assertTrue(sees("群规"));
    }

    /** K4: search shows each group's state; a member enters its chat, a non-member (not kicked) goes to the box app's join page. */
    @Test
    public void searchAndJoin() throws Exception {
        String mine = group("USER", other, "搜索甲群", me);
        String theirs = group("USER", other, "搜索乙群");
        installBox();
        tap("搜索群聊");
        p.type("content_txt", "搜索").tap("right_txt");
        assertTrue(sees("搜索乙群"));
        tap("加群");
        Intent box = Screens.waitForNextActivity(p.activity, 3000);
        assertEquals("JOIN_GROUP_PAGE", box.getStringExtra("EXTRA_IN_KEY"));
        assertEquals(theirs, box.getStringExtra("EXTRA_IN_PARA_1"));
        tap("进群");
        assertEquals(mine, NewChatFragment.getNowFragment().getGroupId());
    }

    /** K5: a shared game-group card opens the join dialog; a free group is joined in IM and on the server. */
    @Test
    public void joinFromSharedCard() throws Exception {
        String chat = group("USER", other, "分享群", me);
        String game = group("GAME#375", other, "游戏官方群");
        free(game);
        post(other, chat, card("group_share", "groupId", game, "groupName", "游戏官方群"));
        tap("分享群");
        tap("游戏官方群");
        tap("加入群聊");
        assertEquals("加群成功", toast());
        assertTrue(member(game, me));
    }

    /** K6: a new group (head, name, description, bound to this game) is made on the server and in IM; the player lands in it. */
    @Test
    public void createGroup() throws Exception {
        tap("创建群聊");
        p.tap("fram_out").type("group_name", "新建的群").type("des_edit", "一起来玩").tap("switch_view").tap("btn_send");
        assertTrue(sees("群聊已创建，快邀请好友加入吧"));
        String id = NewChatFragment.getNowFragment().getGroupId();
        assertTrue(member(id, me));
        List<V2TIMGroupInfoResult> info = ask(me, cb -> V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(id), cb));
        assertTrue(new String(info.get(0).getGroupInfo().getCustomInfo().get("groupdata")).contains("375"));
    }
}
