package com.brarolin.sdk.mvp.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.Md5Util;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.floatview.SmallView;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.game.start.Player;
import com.google.gson.JsonParser;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(SdkTestRunner.class)
@Config(application = TheDemoApplication.class)
public class CenterJobsTest {

    /** The panel shows its tabs and opens again on the tab the player left it on. */
    @Test
    public void panelRemembersLastTab() throws Exception {
        Player p = login(newAccount(null));
        p.tap("top_return").tap("login_float");
        assertTrue(p.sees("我的", "福利", "礼包", "群聊"));
        p.tap("coin_fram").tap("all_rel").tap("login_float");
        assertTrue(selected(p, "coin_fram"));
        assertFalse(selected(p, "user_fram"));
    }

    /** The Mine page shows the account, the member badge, balances and the entries the server's switches allow. */
    @Test
    public void mineShowsAccountAndEntries() throws Exception {
        String phone = newPhone();
        String userId = BackendServer.userId(newAccount(phone));
        BackendServer.setVip(userId, System.currentTimeMillis() / 1000 + 3600);
        BackendServer.setBalance(userId, 100, 0);
        Player p = openPanel(login(phone), "user_fram");
        assertTrue(p.sees("账户：" + masked(phone),
                "平台币：100", "代金券：0.00", "小号管理", "连点器", "打开APP", "实名认证", "更多游戏", "活动公告", "切换账号"));
        assertFalse(p.texts().contains("手机绑定"));
        assertEquals(View.VISIBLE, p.waitFor("vip_img").getVisibility());
    }

    /** The player binds a phone with an SMS code from the Mine grid. */
    @Test
    public void bindPhone() throws Exception {
        String account = newAccount(null), phone = newPhone();
        Player p = openPanel(login(account), "user_fram");
        p.tapText("手机绑定");
        p.type("acount_edit", phone).tap("random_btn");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        p.type("random_edit", BackendServer.lastSmsCode(phone)).tap("btn");
        Screens.run(1000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BackendServer.userId(account), BackendServer.userId(phone));
    }

    /** The player confirms the old phone with a code (sent as the six boxes fill), then binds a new one. */
    @Test
    public void changeBoundPhone() throws Exception {
        String old = newPhone(), phone = newPhone();
        Player p = login(newAccount(old));
        PageOperaIm.getInstance().showView(FloatType.CHANGE_PHONE_PAGE, false, null, null, 4);
        assertEquals("换绑手机需要先验证旧手机" + masked(old), p.text("phone_des"));
        p.tap("btn");
        Screens.run(1000);
        String code = BackendServer.lastSmsCode(old);
        ViewGroup boxes = p.waitFor("yzm_view");
        for (int i = 0; i < 6; i++) {
            ((TextView) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        p.type("acount_edit", phone).tap("random_btn").type("random_edit", BackendServer.lastSmsCode(phone)).tap("btn");
        Screens.run(1000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BackendServer.userId(old), BackendServer.userId(phone));
    }

    /** From More, the player gets a code on the bound phone and sets a new password. */
    @Test
    public void changePassword() throws Exception {
        String phone = newPhone();
        Player p = openPanel(login(newAccount(phone)), "user_fram");
        p.tap("more_txt").tap("part_0");
        assertEquals("绑定手机号：" + masked(phone), p.text("phone_txt"));
        p.tap("random_btn").type("random_edit", BackendServer.lastSmsCode(phone)).type("new_psd", "654321")
                .type("new_psd_again", "654321").tap("btn");
        Screens.run(1000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.post("v1/Login/accountLogin", "{\"userName\":\"" + phone + "\",\"passWord\":\"654321\"}").contains("\"code\":200"));
    }

    /** "More" lists password, the four documents and the account logout handed to the box app. */
    @Test
    public void morePage() throws Exception {
        Player p = openPanel(login(newAccount(newPhone())), "user_fram");
        p.tap("more_txt");
        assertTrue(p.sees("修改密码", "第三方信息共享清单", "儿童隐私保护协议", "用户隐私协议", "用户注册协议", "注销账号"));
        installBox();
        p.tap("part_5");
        assertEquals("ACCOUNT_LOGOUT", nextIntent(p).getStringExtra("EXTRA_IN_KEY"));
        p.tap("part_3");
        assertEquals("用户隐私协议", p.text("view_title"));
        assertEquals(HttpUtils.mUserSafe, Shadows.shadowOf((WebView) p.view("webview")).getLastLoadedUrl());
    }

    /** The player downloads a game from "more games" and is offered its install, also when the list is opened again. */
    @Test
    public void moreGamesDownloadAndInstall() throws Exception {
        Player p = openPanel(login(newAccount(null)), "user_fram");
        p.tapText("更多游戏");
        assertTrue(p.sees("星海远航", "下载数：1200", "太空策略"));
        p.tap("text_download");
        Intent install = nextIntent(p);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("安装", p.text("text_download"));
        p.tap("top_return").tapText("更多游戏");
        assertEquals("安装", p.waitText("text_download", "安装"));
    }

    /** "打开APP" offers the box app: opened when installed, else its download page in the browser. */
    @Test
    public void openOrDownloadBoxApp() throws Exception {
        Player p = openPanel(login(newAccount(null)), "user_fram");
        p.tapText("打开APP");
        assertEquals("当前操作需前往07072手游APP进行，是否下载并安装07072手游？", p.text("content"));
        p.tap("sure");
        assertEquals(BackendServer.start() + "files/gamebox.apk", nextIntent(p).getDataString());
        installBox();
        p.tapText("打开APP");
        assertEquals("当前操作需前往07072手游APP进行，是否立即打开07072手游APP？", p.text("content"));
        p.tap("sure");
        Intent box = nextIntent(p);
        assertEquals("com.g07072.gamebox", box.getComponent().getPackageName());
        assertEquals("MAIN_PAGE", box.getStringExtra("EXTRA_IN_KEY"));
        assertEquals("375", box.getStringExtra("EXTRA_IN_GID"));
        assertEquals(p.activity.getPackageName(), box.getStringExtra("EXTRA_IN_PACKAGE_NAME"));
    }

    /** Gift packs: detail, claiming hands off to the box app, and a claimed code is copied from "my gifts". */
    @Test
    public void giftPacks() throws Exception {
        String account = newAccount(null);
        Player p = openPanel(login(account), "gift_fram");
        p.tapRow("新手礼包", "rel_all");
        assertTrue(p.sees("礼包详情", "金币x1000", "全服通用", "立即领取"));
        installBox();
        p.tap("sure");
        assertEquals("GIFT_LING_PAGE", nextIntent(p).getStringExtra("EXTRA_IN_KEY"));
        String code = JsonParser.parseString(Screens.post("v1/Gift/take", "{\"userId\":\"" + BackendServer.userId(account)
                + "\",\"giftId\":\"1\",\"gameId\":\"375\"}")).getAsJsonObject().getAsJsonObject("data").get("giftCode").getAsString();
        p.tap("top_return");
        p.tapText("我的礼包");
        p.tapRow("新手礼包", "btn");
        assertEquals("复制成功，请尽快使用", ShadowToast.getTextOfLatestToast());
        assertEquals(code, clipboard(p));
    }

    /** The 福利 tab lists the claimable coupons; claiming goes to the box app. */
    @Test
    public void coupons() throws Exception {
        Player p = openPanel(login(newAccount(null)), "coin_fram");
        assertTrue(p.sees("满10减2", "满10元可用", "剩余数量：无限制", "通用优惠券", "领取"));
        installBox();
        p.tap("btn_ling");
        assertEquals("YHQ_LING_PAGE", nextIntent(p).getStringExtra("EXTRA_IN_KEY"));
    }

    /** The voucher tab lists vouchers; claiming goes to the box app. */
    @Test
    public void vouchers() throws Exception {
        Player p = openPanel(login(newAccount(null)), "coin_fram");
        p.tapText("代金券");
        assertTrue(p.sees("10元代金券", "10.00", "剩余数量：50张", "适用于：《演示游戏》"));
        installBox();
        p.tap("btn_ling");
        assertEquals("DJQ_LING_PAGE", nextIntent(p).getStringExtra("EXTRA_IN_KEY"));
    }

    /** After login the ball shows the welfare tip; tapping it opens the panel on the gift tab. */
    @Test
    public void welfareTipOpensGiftTab() throws Exception {
        Player p = login(newAccount(null));
        p.tap("top_return");
        assertEquals("新手礼包已上线", p.text("gift_txt"));
        Player.tapBall();
        assertTrue(selected(p, "gift_fram"));
        assertEquals(View.GONE, SmallViewIm.getInstance().getView().getGiftTxt().getVisibility());
    }

    /** After login the numbered notices page left and right; "don't show again" turns them off for the next login. */
    @Test
    public void loginNoticePager() throws Exception {
        String account = newAccount(null);
        Player p = login(account);
        assertTrue(p.sees("活动公告", "开服公告", "新服今日10点开启，欢迎体验。", "1", "2", "今日不再提示"));
        p.tap("right_lin");
        assertEquals(1, ((ViewPager) p.view("view_pager")).getCurrentItem());
        p.tap("notice_lin");
        assertEquals("yes", p.view("notice_lin").getContentDescription());
        assertTrue(Screens.post("v1/Login/accountLogin", "{\"userName\":\"" + account + "\",\"passWord\":\"123456\"}").contains("\"noticeStatus\":0"));
        p.tap("top_return");
        assertEquals(View.VISIBLE, SmallViewIm.getInstance().getView().getVisibility());
    }

    /** "活动公告" in Mine lists the notices; an item opens its text. */
    @Test
    public void activityNotices() throws Exception {
        Player p = openPanel(login(newAccount(null)), "user_fram");
        p.tapText("活动公告");
        assertTrue(p.sees("开服公告", "维护公告"));
        p.tapRow("维护公告", "rel_all");
        assertEquals("维护公告", p.text("view_title"));
        assertEquals("每周三凌晨2点至4点停服维护。", p.text("content_txt"));
    }

    /** Closing the notice shows the advert once; tapping it opens its page with the player's parameters. */
    @Test
    public void advertOncePerProcess() throws Exception {
        String account = newAccount(null), id = BackendServer.userId(account);
        BackendServer.showAdverts(id);
        Player p = login(account);
        p.tap("top_return").tap("img_center");
        String url = nextIntent(p).getDataString();
        assertTrue(url, url.startsWith(BackendServer.start() + "files/advert.html?token=" + Md5Util.md5(AesCbcUtils.mKey + id)
                + "&gameId=375&userId=" + id + "&cpsName="));
        assertTrue(url, url.contains("&deviceType=Android&imei=") && url.endsWith("&appId=374&backUrl="));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        p.tap("login_float").tap("all_rel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The service strip opens 客服: QQ (needs the app), QQ group, the WeChat account's QR saved and name copied, complaints in the box app. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customerService() throws Exception {
        Player p = openPanel(login(newAccount(null)), "kefu_land_fram");
        assertTrue(p.sees("客服", "800000001", "100000001", "gamebox_kefu"));
        p.tap("qq_rel");
        assertEquals("未安装手机QQ", ShadowToast.getTextOfLatestToast());
        p.waitFor("ewm_img").performLongClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        p.tap("qq_group_rel");
        assertTrue(nextIntent(p).getDataString().endsWith("k%3Dgroupkey001"));
        p.tap("btn");
        assertEquals("07072手游", clipboard(p));
        installBox();
        p.tap("ts_rel");
        assertEquals("TOUSU_FANKUI", nextIntent(p).getStringExtra("EXTRA_IN_KEY"));
    }

    /** A dragged ball snaps to the nearest side edge. */
    @Test
    public void ballSnapsToEdge() throws Exception {
        Player p = login(newAccount(null));
        p.tap("top_return");
        View ball = SmallViewIm.getInstance().getView();
        View parent = (View) ball.getParent();
        drag(ball, parent.getWidth() / 2 + 20, parent.getHeight() / 2);
        assertEquals(parent.getWidth() - ball.getWidth() - SmallView.MARGIN_EDGE, ball.getX(), 1);
        drag(ball, 60, parent.getHeight() / 2);
        assertEquals(SmallView.MARGIN_EDGE, ball.getX(), 1);
    }

    /** The arrow flips the panel's side (kept); outside taps close the top page only. */
    @Test
    public void sidePanel() throws Exception {
        Player p = openPanel(login(newAccount(null)), "arrow_img");
        Screens.run(500);
        assertEquals(0, SpUtils.getInstance().getLeftOrRight());
        RelativeLayout.LayoutParams strip = (RelativeLayout.LayoutParams) p.view("select_lin_land").getLayoutParams();
        assertEquals(RelativeLayout.TRUE, strip.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        p.tap("kefu_land_fram").tap("all_rel");
        assertTrue(p.sees("客服"));
        p.tap("top_return").tap("all_rel");
        assertNull(p.view("all_rel"));
        assertEquals(View.VISIBLE, SmallViewIm.getInstance().getView().getVisibility());
    }

    /** Switches the server turns off hide their entries in Mine, More and the panel. */
    @Test
    public void serverSwitches() throws Exception {
        String[] off = {"moreGame", "openApp", "changePassword", "service"};
        try {
            for (String name : off) {
                BackendServer.setSwitch(name, 0);
            }
            SdkManager.hidePartRequest();
            Player p = openPanel(login(newAccount(newPhone())), "user_fram");
            assertTrue(p.sees("小号管理", "实名认证", "活动公告"));
            assertFalse(p.texts().contains("更多游戏") || p.texts().contains("打开APP"));
            assertNull(p.view("kefu_land_fram"));
            p.tap("more_txt");
            assertTrue(p.sees("注销账号"));
            assertFalse(p.texts().contains("修改密码"));
        } finally {
            for (String name : off) {
                BackendServer.setSwitch(name, 1);
            }
        }
    }

    /** Without a bound phone, changing the password asks to bind one first; binding refuses an empty phone and a wrong code. */
    @Test
    public void bindingRules() throws Exception {
        Player p = openPanel(login(newAccount(null)), "user_fram");
        p.tap("more_txt").tap("part_0");
        assertEquals("修改密码需要绑定手机号，您尚未绑定手机号，是否立即绑定？", p.text("content"));
        p.tap("sure").tap("random_btn");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        p.type("acount_edit", newPhone()).tap("random_btn").type("random_edit", "000000").tap("btn");
        Screens.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("手机绑定", p.text("view_title"));
    }

    /** The new password needs a code, the same text twice and 6 to 18 characters. */
    @Test
    public void passwordRules() throws Exception {
        Player p = openPanel(login(newAccount(newPhone())), "user_fram");
        p.tap("more_txt").tap("part_0").tap("btn");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        p.type("random_edit", "123456").type("new_psd", "654321").type("new_psd_again", "654322").tap("btn");
        assertEquals("两次新密码不一致，请修改后提交", ShadowToast.getTextOfLatestToast());
        p.type("new_psd", "12345").type("new_psd_again", "12345").tap("btn");
        assertEquals("登录密码长度需在6-18位之间", ShadowToast.getTextOfLatestToast());
    }

    /** A member-only pack sends a player without the monthly card to open it in the box app. */
    @Test
    public void memberOnlyGiftPack() throws Exception {
        Player p = openPanel(login(newAccount(null)), "gift_fram");
        p.tapRow("月卡礼包", "btn");
        assertEquals("此礼包为月卡会员专属礼包，是否立即开通会员？", p.text("content"));
        installBox();
        p.tap("sure");
        assertEquals("VIP_OPEN_PAGE", nextIntent(p).getStringExtra("EXTRA_IN_KEY"));
    }

    /** A new account on the backend stand-in, with password 123456 (a phone's account is named by the phone); returns its name. */
    static String newAccount(String mobile) {
        String name = mobile != null ? mobile : "cj" + Player.unique();
        BackendServer.addUser(name, "123456", mobile);
        return name;
    }

    private static String newPhone() {
        return "139" + Player.unique();
    }


    private static Intent nextIntent(Player p) throws Exception {
        Intent next = Screens.waitForNextActivity(p.activity, 5000);
        assertNotNull(next);
        return next;
    }

    private static void installBox() {
        Screens.install("com.g07072.gamebox");
    }

    /** Closes the login notice, opens the panel and taps a tab (or the service strip). */
    private static Player openPanel(Player p, String tab) throws Exception {
        return p.tap("top_return").tap("login_float").tap(tab);
    }

    private static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String clipboard(Player p) {
        return ((ClipboardManager) p.activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A tab shows as selected by its theme colour. */
    private static boolean selected(Player p, String tab) throws Exception {
        Drawable bg = p.waitFor(tab).getBackground();
        return bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == MResourceUtils.getColor(p.activity, "color_theme");
    }

    /** Logs the account in on a new demo screen (logging out whoever is in); the login notice shows. */
    static Player login(String account) throws Exception {
        Player p = Player.demo().tap(Constants.mHasLogion ? "login_out_txt" : "login_float").login(account, "123456");
        Screens.waitUntil(5000, () -> p.view("view_pager") != null);
        return p;
    }

    /** Drags the ball to (x, y) of its parent, slower than a tap, and lets it snap. */
    private static void drag(View ball, float x, float y) throws Exception {
        Screens.touch(ball, MotionEvent.ACTION_DOWN, ball.getX(), ball.getY());
        Screens.run(200);
        Screens.touch(ball, MotionEvent.ACTION_MOVE, x, y);
        Screens.touch(ball, MotionEvent.ACTION_UP, x, y);
        Screens.run(300);
    }
}
