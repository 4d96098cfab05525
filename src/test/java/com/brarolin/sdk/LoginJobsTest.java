package com.brarolin.sdk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolin.sdk.activity.TheFirstActivity;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.CloudService;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.SdkManager;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login and account jobs from the demo's login button, against the backend stand-in (the login from the game: LoginFromGameTest). */
@RunWith(LoginJobsTest.OwnSandbox.class)
@Config(application = TheDemoApplication.class)
public class LoginJobsTest {

    /** Each test in a sandbox of its own: the login float shows once per process, so each test starts the program afresh. */
    public static class OwnSandbox extends SdkTestRunner {
        public OwnSandbox(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("sandbox.of." + method.getName()).build();
        }
    }

    /** The demo screen, its privacy dialog agreed, "login" tapped: the login float shows. */
    static Player loginFloat() throws Exception {
        return Player.demo().tap("login_float");
    }

    /** Account login from the login float; the real-name form shows next. */
    static Player login(Player p, String[] u) throws Exception {
        p.tap("account_login_txt").type("acount_edit", u[0]).type("psd_edit", u[1]).tap("select_img").tap("btn");
        return p;
    }

    /** The account logged in from the login float (through the real-name form). */
    static Player loggedIn(String[] u) throws Exception {
        return loginFloat().login(u[0], u[1]);
    }

    /** From the logged-in game: the demo's login button opens the personal center, then its "mine" tab. */
    static Player mine(Player p) throws Exception {
        p.tap("login_float");
        return p.tap(p.view("user_fram") != null ? "user_fram" : "user_fram_por");
    }

    /** A new number logs in by SMS code and sets its password; the account exists on the stand-in. */
    @Test
    public void c2SmsLoginNewNumberSetsPassword() throws Exception {
        String mobile = "137" + Player.unique();
        Player p = loginFloat();
        p.type("acount_edit", mobile).tap("select_img").tap("random_btn");
        assertTrue(Screens.toast("验证码已发送"));
        assertTrue(Screens.waitUntil(3000, () -> p.text("random_btn").startsWith("剩余")));
        p.type("random_edit", BackendServer.lastSmsCode(mobile)).tap("btn");
        assertEquals("设置密码", p.waitText("view_title", "设置密码"));
        assertEquals("手机号：137****" + mobile.substring(7), p.text("title_1"));
        p.type("psd_edit", "abc123").type("psd_edit_sure", "abc123").tap("oval_img").tap("btn");
        p.waitFor("name_txt");
        assertNotNull(BackendServer.userId(mobile));
    }

    /** A caller's loginOut(true) shows the saved account and logs it in again with the saved token. */
    @Test
    public void c3AutoLoginWithSavedToken() throws Exception {
        String[] u = Player.newAccount();
        Player p = loggedIn(u);
        SdkManager.getInstance().loginOut(true);
        assertNull(SdkManager.mLoginReturnBean);
        assertEquals(u[0], p.text("auto_account"));
        assertTrue(Screens.waitUntil(5000, () -> SdkManager.mLoginReturnBean != null));
    }

    /** The account and password are kept in the history; a record is picked, then deleted. */
    @Test
    public void c6AccountLoginWithHistory() throws Exception {
        String[] u = Player.newAccount();
        Player p = loggedIn(u);
        p.tap("login_out_txt").tap("account_login_txt");
        assertEquals(u[0], p.text("acount_edit"));
        p.tap("cha_1").tap("cha_2").tap("more_img");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapIn(popup, "acount_txt");
        assertEquals(u[0], p.text("acount_edit"));
        assertEquals(u[1], p.text("psd_edit"));
        p.tap("more_img");
        tapIn(popup, "delete");
        assertEquals("删除账号记录", p.text("title"));
        p.tap("sure").tap("more_img");
        assertTrue(Screens.toast("暂无账号记录"));
    }

    static void tapIn(View root, String id) throws Exception {
        Screens.run(300);
        root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())).performClick();
        Screens.run(300);
    }

    /** Where an attribution channel enables it, a guest gets an account shown once; emulators are refused. */
    @Test
    public void c4GuestLogin() throws Exception {
        Screens.channelApk(RuntimeEnvironment.getApplication(), "META-INF/gamechannel_ali01", "META-INF/tuiguang+ali-ali01-1001-demo");
        Player p = loginFloat().tap("select_img").tap("quick_login_but");
        assertTrue(Screens.toast("模拟器无法游客登录，请使用手机操作！"));
        Screens.phone();
        p.tap("quick_login_but");
        String shown = p.text("account_txt");
        assertTrue(shown, shown.contains("账号：yk"));
        p.tap("cancle").waitFor("name_txt");
        assertNotNull(BackendServer.userId(shown.split("账号：|\n")[2]));
    }

    /** On a cloud build the box app hands its account over through CloudService; a different account logs out. */
    @Test
    @Config(application = CloudApp.class)
    public void c5CloudLogin() throws Exception {
        String[] u = Player.newAccount();
        Player p = loginFloat();
        assertEquals("绑定盒子账号", p.text("auto_account"));
        IBinder box = Robolectric.buildService(CloudService.class).create().get().onBind(null);
        boxSends(box, u[0], BackendServer.cloudToken(u[0]));
        p.waitFor("name_txt");
        assertEquals(u[0], Constants.mLoginBean.getUsername());
        boxSends(box, "other01", "t");
        Screens.run(300);
        assertNull(Constants.mLoginBean);
    }

    /** A phone number registers with an SMS code and a password, then logs in. */
    @Test
    public void c7PhoneRegistration() throws Exception {
        String mobile = "136" + Player.unique();
        Player p = loginFloat().tap("register_txt");
        assertEquals("账号注册", p.text("view_title"));
        p.type("acount_edit", mobile).tap("random_btn");
        Screens.waitUntil(5000, () -> BackendServer.lastSmsCode(mobile) != null);
        p.type("random_edit", BackendServer.lastSmsCode(mobile)).type("psd_edit", "abc123").tap("oval_img").tap("btn");
        p.waitFor("name_txt");
        assertTrue(Screens.toast("注册成功"));
        assertNotNull(BackendServer.userId(mobile));
    }

    /** A taken name is marked while typing, a free one ticked; emulators are refused, a phone registers. */
    @Test
    public void c8AccountNameRegistration() throws Exception {
        String name = "n" + Player.unique();
        Player p = loginFloat().tap("register_txt").tap("right_txt");
        assertEquals("普通注册", p.text("view_title"));
        p.type("account_edit", "demo001");
        assertEquals("该账号已被注册", p.waitText("erro_txt", "该账号已被注册"));
        p.type("account_edit", name);
        assertTrue(Screens.waitUntil(5000, () -> p.view("erro_txt") == null && p.view("erro_img") != null));
        p.type("psd_edit", "abc123").type("psd_edit_2", "abc123").tap("oval_img").tap("btn");
        assertTrue(Screens.toast("模拟器无法注册，请使用手机注册！"));
        Screens.phone();
        p.tap("btn").waitFor("name_txt");
        assertTrue(Screens.toast("注册成功"));
        assertNotNull(BackendServer.userId(name));
    }

    /** Phone + code, then a new password twice; the account logs in with it. */
    @Test
    public void c9ForgotPassword() throws Exception {
        String[] u = Player.newAccount();
        Player p = loginFloat().tap("find_psd");
        p.type("acount_edit", u[2]).tap("random_btn");
        Screens.waitUntil(5000, () -> BackendServer.lastSmsCode(u[2]) != null);
        p.type("psd_edit", BackendServer.lastSmsCode(u[2])).tap("btn");
        assertEquals(u[2], p.text("phone_edit"));
        p.type("new_psd", "new888").type("new_psd_again", "new888").tap("btn");
        p.waitFor("cha_1");
        assertTrue(Screens.toast("密码修改成功"));
        p.type("acount_edit", u[0]).type("psd_edit", "new888").tap("select_img").tap("btn").waitFor("name_txt");
    }

    /** Agreements open from the privacy dialog and from the login float, as pages from the stand-in. */
    @Test
    public void c10AgreementPages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Player p = new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get());
        assertEquals(agreement("userRegister"), loaded(p, "content_txt", 3));
        p.tap("top_return");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                tapIn(d.getWindow().getDecorView(), "sure_txt");
            }
        }
        p.tap("login_float");
        assertEquals(agreement("userPrivacy"), loaded(p, "xieyi_txt", 2));
        assertEquals("用户隐私协议", p.text("view_title"));
    }

    static String agreement(String type) {
        return BackendServer.start() + "v1/Agreement/index?type=" + type + "&gameId=375";
    }

    /** Taps the n-th link in a text and returns what the web view then shown loaded. */
    static String loaded(Player p, String textId, int n) throws Exception {
        TextView text = p.waitFor(textId);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[n].onClick(text);
        Screens.run(300);
        return shadowOf((WebView) p.waitFor("webview")).getLastLoadedUrl();
    }

    /** After real name, the default sub-account logs the game in; the notice page opens. */
    @Test
    public void c11PostLoginRouting() throws Exception {
        String[] u = Player.newAccount();
        Player p = loggedIn(u);
        assertTrue(Screens.toast("登录成功"));
        assertTrue(SdkManager.mLoginReturnBean.getUsername().startsWith("xh"));
        assertNotNull(SdkManager.mLoginReturnBean.getSign());
        p.waitFor("notice_lin");
    }

    /** The player switches account in the personal center: the login float shows, the stand-in gets the offline report. */
    @Test
    public void c12SwitchAccount() throws Exception {
        String[] u = Player.newAccount();
        String id = BackendServer.userId(u[0]);
        Player p = mine(loggedIn(u));
        p.tap("switch_lin");
        assertEquals("确定切换账号？", p.text("content"));
        p.tap("sure").waitFor("random_btn");
        assertNull(SdkManager.mLoginReturnBean);
        assertTrue(Screens.waitUntil(3000, () -> RealNameJobsTest.recorded("/v1/RealName/out", id) != null));
    }

    /** An optional update shows the update page; the APK downloads with progress and is offered for install. */
    @Test
    public void c13ApkUpdate() throws Exception {
        BackendServer.setUpdateStatus(2);
        try {
            Player p = loginFloat();
            assertEquals("游戏更新", p.text("view_title"));
            assertEquals("更新类型：非强制更新", p.text("update_status"));
            p.tap("sure_rel");
            assertEquals("打开", p.waitText("down_txt", "打开"));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            p.tap("cancle").waitFor("random_btn");
        } finally {
            BackendServer.setUpdateStatus(0);
        }
    }

    static void boxSends(IBinder box, String userName, String token) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInt(111);
        data.writeString("{\"status\":0,\"userName\":\"" + userName + "\",\"gid\":\"375\",\"loginToken\":\"" + token + "\"}");
        box.transact(24, data, Parcel.obtain(), 0);
    }

    /** A cloud-phone build: its channel file says "cloud" before the SDK starts. */
    public static class CloudApp extends TheDemoApplication {
        @Override
        public void onCreate() {
            try {
                Screens.channelApk(this, "META-INF/gamechannel_cps001_cloud");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }
}
