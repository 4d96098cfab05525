/*
 * Robolectric tests that drive the demo's voice-room screens as one logged-in account, while other
 * accounts act through TRTCVoiceRoom calls made under their own id with V2TIMManager.runAs. Rooms
 * for other owners are created by posting to the backend and found again through its list
 * endpoint. An Other records the invitations, acceptances, seat departures and room destruction it
 * hears as delegate, and the tests poll those fields with Screens.waitUntil. The tests share SDK
 * statics such as Constants.mHasLogion and mIsInVoiceRoom, so the login happens only once, and
 * every test that enters a room leaves or closes it before it ends.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomDef;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoomDelegate;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(SdkTestRunner.class)
@Config(application = TheDemoApplication.class)
public class VoiceJobsTest {
    /** The player of these tests: an account of their own, so no other test's state reaches it. */
    private static final String[] ME = Player.newAccount();
    /**
     * The account name; ME[1] is the password that voiceTab passes to login.
     */
    private static final String USER = ME[0];

    /**
     * The four permissions that entering a room asks for; the tests deny or grant all of them on
     * the application's shadow before they tap into a room.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};

    /** The voice tab lists the game's rooms and searches them; entering asks for the permissions, a refusal keeps the player out. */
    @Test
    public void browseSearchAndAskPermissions() throws Exception {
        // Both names share one suffix taken from nanoTime, so they differ from earlier runs and
        // from each other only in the two-character prefix; "闲聊12345" gives "听歌12345", so
        // searching the first must drop the second.
        String key = "闲聊" + System.nanoTime() % 100000, other = "听歌" + key.substring(2);
        openRoom(key);
        openRoom(other);
        Player p = voiceTab();
        // Denied before entering, so the permission request raised by the entry dialog can only be
        // refused.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        assertTrue(p.sees(other));
        search(p, key);
        // Polled because the search result replaces the list only after the request returns.
        assertTrue(Screens.waitUntil(3000, () -> !p.texts().contains(other)));
        assertTrue(p.texts().contains(key));
        p.tap("cons_out");
        assertEquals("温馨提示", p.text("title"));
        p.tap("sure");
        // Refuses the pending request; the screen must then stay outside the room.
        Screens.answerPermissions(p.activity, false);
        assertTrue(ShadowToast.showedToast("进入房间失败，您有权限未开启"));
        assertFalse(Constants.mIsInVoiceRoom);
        assertTrue(search(p, "无此房间").sees("暂无语音房间"));
    }

    /** Without host permission "+" shows the application page; applying puts the request under review. */
    @Test
    public void applyForHostPermission() throws Exception {
        // A power of 0 is the state in which "+" shows the application page rather than the create
        // dialog.
        BackendServer.setVoicePower(BackendServer.userId(USER), 0);
        Player p = voiceTab();
        p.tap("add_img");
        assertEquals("您还没有开通语音房权限", p.text("txt_1"));
        p.tap("sure_btn");
        assertTrue(Screens.waitUntil(3000, () -> p.texts().contains("账户：" + USER)));
        // Leaving and reopening "+" must now show the under-review state instead of the
        // application page.
        p.tap("voice_fram").tap("add_img");
        assertEquals("审核中", p.text("txt_1"));
    }

    /** A player with host permission names a room, creates it and enters it as its host. */
    @Test
    public void createRoomAndEnterAsHost() throws Exception {
        BackendServer.setVoicePower(BackendServer.userId(USER), 1);
        Player p = voiceTab();
        // Names are checked by length: two characters are rejected, the eleven of the next name
        // are too many, and four are accepted.
        p.tap("add_img").type("add_edit", "ab").tap("sure_btn");
        assertTrue(ShadowToast.showedToast("房间名不能少于3个字符"));
        p.type("add_edit", "一二三四五六七八九十百").tap("sure_btn");
        assertTrue(ShadowToast.showedToast("房间名不能多于10个字符"));
        p.type("add_edit", "我的房间").tap("sure_btn");
        assertEquals("我的房间", p.text("room_name"));
        assertTrue(ShadowToast.showedToast("开房成功"));
        assertTrue(Screens.waitUntil(3000, () -> p.text("owner_name").equals(USER)));
        assertTrue(p.texts().contains("邀请上麦"));
        closeRoom(p);
    }

    /** A listener enters muted, applies for a seat (the host agrees), accepts the host's invitation to another seat,
     *  keeps the room while the panel is closed, then leaves. */
    @Test
    public void joinAsListenerTakeSeatAndLeave() throws Exception {
        String name = "听歌" + System.nanoTime() % 100000;
        // openRoom makes a fresh owner and a backend room; Other then plays that owner so the room
        // can be created in TRTCVoiceRoom.
        Other host = new Other(BackendServer.userId(openRoom(name)));
        int roomId = host.roomId(name);
        host.as(r -> r.createRoom(roomId, null));
        // Granted so that entering goes straight in without a refusal.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Player p = search(voiceTab(), name);
        p.tap("cons_out");
        assertTrue(Screens.waitUntil(3000, () -> ShadowToast.showedToast("进房成功")));
        // Reads the private field of the shared instance: a listener hears nothing until seated.
        assertTrue((Boolean) ReflectionHelpers.getField(TRTCVoiceRoom.sharedInstance(null), "mAllRemoteAudioMuted"));
        // Child 0 of seat_recycle is seat 1; clicking it as a listener and confirming sends a seat
        // application that reaches the host as an invitation.
        seat(p, 0).performClick();
        p.tap("sure_btn");
        assertTrue(Screens.waitUntil(3000, () -> host.invitation != null));
        host.as(r -> r.acceptInvitation(host.invitation, null));
        p.waitFor("voice_fram");
        assertEquals(USER, seatName(p, 0));
        assertFalse((Boolean) ReflectionHelpers.getField(TRTCVoiceRoom.sharedInstance(null), "mAllRemoteAudioMuted"));

        // The "pickSeat" invitation carries the seat number "3" as content, which the dialog
        // shows.
        host.as(r -> r.sendInvitation("pickSeat", BackendServer.userId(USER), "3", null));
        assertEquals("主播邀请你上3号麦", p.text("content_txt"));
        p.tap("sure_txt");
        assertTrue(Screens.waitUntil(3000, () -> host.accepted != null));
        // Seat 3 is child index 2, since seat n sits at child n-1.
        host.as(r -> r.pickSeat(3, BackendServer.userId(USER), null));
        Screens.run(300);
        assertEquals(USER, seatName(p, 2));

        p.tap("all_rel");
        // Closing the panel hides the room page but keeps the player in the room.
        assertTrue(p.view("room_name") == null && Constants.mIsInVoiceRoom);
        Player.tapBall();
        p.tap("exit_fram").tap("sure");
        assertTrue(Screens.waitUntil(3000, () -> ShadowToast.showedToast("退房成功")));
        assertFalse(Constants.mIsInVoiceRoom);
        // Leaving the room from seat 3 reaches the host as a seat departure at index 3.
        assertEquals(3, host.leftSeat);
    }

    /** The host agrees to a seat application, mutes and sends down its user, invites a listener up, then closes the room. */
    @Test
    public void hostHandlesSeatsAndClosesRoom() throws Exception {
        String name = "房" + System.nanoTime() % 100000;
        Player p = hostRoom(name);
        // The guest is a made-up id with no account created through Player.
        Other guest = new Other("u" + System.nanoTime() % 100000);
        int roomId = guest.roomId(name);
        guest.as(r -> r.enterRoom(roomId, null));
        // A "takeSeat" invitation to the host with content "1" shows as an application for seat 1
        // on the host's request list.
        guest.as(r -> r.sendInvitation("takeSeat", BackendServer.userId(USER), "1", null));
        p.tap("chat_fram");
        assertEquals("申请上1号麦", p.text("tv_user_status"));
        p.tap("btn_agree");
        assertTrue(Screens.waitUntil(3000, () -> guest.accepted != null));
        guest.as(r -> r.enterSeat(1, null));
        Screens.run(300);
        assertEquals(guest.id, seatName(p, 0));

        // On an occupied seat the host's menu offers txt_part_1 to mute its user and txt_part_2 to
        // send them down, after which the seat shows the invite label again and the guest hears
        // departure from seat 1.
        seat(p, 0).performClick();
        p.tap("txt_part_1");
        Screens.run(300);
        assertEquals(guest.id + "(禁麦)", seatName(p, 0));
        seat(p, 0).performClick();
        p.tap("txt_part_2");
        Screens.run(300);
        assertEquals("邀请上麦", seatName(p, 0));
        assertEquals(1, guest.leftSeat);

        // Clicking an empty seat lists the listeners who can be invited to it.
        seat(p, 1).performClick();
        Screens.run(300);
        p.tapText("邀请 " + guest.id + " 上麦");
        assertTrue(Screens.waitUntil(3000, () -> guest.invitation != null));
        guest.as(r -> r.acceptInvitation(guest.invitation, null));
        Screens.run(300);
        assertEquals(guest.id, seatName(p, 1));

        closeRoom(p);
        assertTrue(ShadowToast.showedToast("房间已关闭"));
        assertTrue(guest.destroyed);
        // A closed room no longer appears in the backend list.
        assertEquals(0, list(name).length());
    }

    /** On a seat the player sets the mic capture volume, a voice changer and a reverb. */
    @Test
    public void adjustVoiceEffects() throws Exception {
        Player p = hostRoom("音效" + System.nanoTime() % 100000);
        // Opens the effects panel; the asserts below show that child 2 of lin_1 sets changer type
        // 2 and child 1 of lin_2 sets reverb type 1.
        p.tap("voice_fram");
        ((SeekBar) p.waitFor("pro_voice_1")).setProgress(60);
        ((ViewGroup) p.view("lin_1")).getChildAt(2).performClick();
        ((ViewGroup) p.view("lin_2")).getChildAt(1).performClick();
        // The screen and this test share the one instance, so its private effect fields show what
        // the controls set.
        Object effects = TRTCVoiceRoom.sharedInstance(null).getAudioEffectManager();
        assertEquals("60", p.text("txt_3_1"));
        assertEquals(60, (int) (Integer) ReflectionHelpers.getField(effects, "mCaptureVolume"));
        assertEquals("TXLiveVoiceChangerType_2", ReflectionHelpers.getField(effects, "mChangerType").toString());
        assertEquals("TXLiveVoiceReverbType_1", ReflectionHelpers.getField(effects, "mReverbType").toString());
        p.tap("out_fram");
        closeRoom(p);
    }

    /** Logs USER in on a new demo screen (once: the tests share the SDK's statics), then opens the panel's voice tab. */
    private static Player voiceTab() throws Exception {
        Player p = Player.demo();
        // Logs in only on the first call, since the login state lives in statics shared by all
        // tests.
        if (!Constants.mHasLogion) {
            p.tap("login_float").login(USER, ME[1]);
        }
        // The second tap on login_float opens the panel rather than the login page; the following
        // wait lets the room list load.
        p.tap("login_float").tap("voice_fram");
        Screens.run(1000);
        return p;
    }

    private static Player search(Player p, String key) throws Exception {
        // Typing alone does not search: the search runs on the IME search action fired next, and
        // the wait lets its result arrive.
        p.type("search_edit", key);
        ((TextView) p.view("search_edit")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(500);
        return p;
    }

    /** USER, with host permission, creates a room of this name through "+" and enters it. */
    private static Player hostRoom(String name) throws Exception {
        // Set on every call because applyForHostPermission sets the power to 0.
        BackendServer.setVoicePower(BackendServer.userId(USER), 1);
        Player p = voiceTab();
        p.tap("add_img").type("add_edit", name).tap("sure_btn");
        assertTrue(Screens.waitUntil(5000, () -> ShadowToast.showedToast("开房成功")));
        return p;
    }

    private static void closeRoom(Player p) throws Exception {
        p.tap("exit_fram").tap("sure");
        // Waits until the flag clears, so the next test starts outside any room.
        assertTrue(Screens.waitUntil(3000, () -> !Constants.mIsInVoiceRoom));
    }

    private static View seat(Player p, int i) throws Exception {
        return ((ViewGroup) p.waitFor("seat_recycle")).getChildAt(i);
    }

    private static String seatName(Player p, int i) throws Exception {
        // The user name or seat label is the second child of a seat item.
        return ((TextView) ((ViewGroup) seat(p, i)).getChildAt(1)).getText().toString();
    }

    /** Another player with host permission opens a room from their own phone; returns their account name. */
    private static String openRoom(String name) throws Exception {
        // A new account for each room, so every room has an owner of its own.
        String owner = Player.newAccount()[0];
        BackendServer.setVoicePower(BackendServer.userId(owner), 1);
        // The add request and the list request both use gameId "375", so rooms made here appear in
        // the game's list.
        Screens.post("v1/Voice/add", "{\"userId\":\"" + BackendServer.userId(owner) + "\",\"gameId\":\"375\",\"name\":\"" + name + "\"}");
        return owner;
    }

    private static JSONArray list(String name) throws Exception {
        // Returns data.list from the response; an empty array when nothing matches.
        return new JSONObject(Screens.post("v1/Voice/list", "{\"gameId\":\"375\",\"keyword\":\"" + name + "\",\"page\":\"1\"}"))
                .getJSONObject("data").getJSONArray("list");
    }

    /** Another user in the room, played through the voice-room stand-in; hears the room's events and their own invitations. */
    private static class Other implements TRTCVoiceRoomDelegate {
        final String id;
        /**
         * Volatile so that the test's polling lambdas see the values written by the delegate
         * callbacks.
         */
        volatile String invitation, accepted;
        /**
         * Stays 0 until a departure is heard; the seats these tests leave are numbered from 1.
         */
        volatile int leftSeat = 0;
        volatile boolean destroyed;

        Other(String id) {
            this.id = id;
            // Registers itself as delegate under its own id, so only events sent to this user
            // reach these fields.
            as(r -> r.setDelegate(this));
        }

        int roomId(String name) throws Exception {
            // Takes the first match, so the room name should match only one room.
            return list(name).getJSONObject(0).getInt("room_id");
        }

        void as(Consumer<TRTCVoiceRoom> call) {
            // Makes the call as this user, then waits so the other side sees its effect; an
            // interrupt is rethrown unchecked because Consumer lambdas cannot throw checked
            // exceptions.
            V2TIMManager.runAs(id, () -> call.accept(TRTCVoiceRoom.sharedInstance(null)));
            try {
                Screens.run(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
            // Keeps only the latest invitation id, which the tests pass back to acceptInvitation.
            invitation = id;
        }

        public void onInviteeAccepted(String id, String invitee) {
            accepted = id;
        }

        public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
            leftSeat = index;
        }

        public void onRoomDestroy(String roomId) {
            destroyed = true;
        }

        /**
         * Callbacks these tests do not check are left empty.
         */
        public void onInviteeRejected(String id, String invitee) {
        }

        public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo info) {
        }

        public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> list) {
        }

        public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        }

        public void onSeatMute(int index, boolean isMute) {
        }
    }
}
