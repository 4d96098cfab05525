package com.brarolin.sdk;

import android.os.Looper;

import com.brarolin.sdk.backend.BackendServer;
import com.game.start.Player;
import com.game.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.brarolin.sdk.LoginJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The error paths the login, real-name and password jobs check. */
@RunWith(LoginJobsTest.OwnSandbox.class)
@Config(application = TheDemoApplication.class)
public class LoginErrorsTest {

    /** Empty fields and an unticked agreement are refused on the screen; back on the real-name form logs out. */
    @Test
    public void emptyFieldsAreRefused() throws Exception {
        String[] u = Player.newAccount();
        Player p = loginFloat().tap("account_login_txt").tap("btn");
        assertTrue(Screens.toast("请输入账号或手机号"));
        p.type("acount_edit", u[0]).tap("btn");
        assertTrue(Screens.toast("请输入密码"));
        p.type("psd_edit", u[1]).tap("btn");
        assertTrue(Screens.toast("请先阅读并同意协议内容"));
        p.tap("select_img").tap("btn").tap("sure_btn");
        assertTrue(Screens.toast("请输入真实姓名"));
        p.type("name_txt", "张三").tap("sure_btn");
        assertTrue(Screens.toast("请输入身份证号码"));
        p.tap("top_return").waitFor("random_btn");
    }

    /** The server's refusals are shown and the player stays on the form: wrong password, invalid ID card. */
    @Test
    public void serverRefusalsAreShown() throws Exception {
        String[] u = Player.newAccount();
        Player p = login(loginFloat(), new String[]{u[0], "wrong1"});
        assertTrue(Screens.toast("账号或密码错误"));
        p.type("psd_edit", u[1]).tap("btn").type("name_txt", "张三").type("card_txt", "12345").tap("sure_btn");
        assertTrue(Screens.toast("请输入正确的姓名和身份证号"));
        p.waitFor("name_txt");
    }

    /** A code superseded by a newer one (after the 60 s countdown) is refused; the newer one passes. */
    @Test
    public void supersededCodeIsRefused() throws Exception {
        String[] u = Player.newAccount();
        Player p = loginFloat().tap("find_psd").type("acount_edit", u[2]).tap("random_btn");
        assertTrue(Screens.waitUntil(3000, () -> p.text("random_btn").startsWith("剩余")));
        String old = BackendServer.lastSmsCode(u[2]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", p.text("random_btn"));
        p.tap("random_btn");
        Screens.waitUntil(3000, () -> !old.equals(BackendServer.lastSmsCode(u[2])));
        p.type("psd_edit", old).tap("btn");
        assertTrue(Screens.toast("验证码错误"));
        p.type("psd_edit", BackendServer.lastSmsCode(u[2])).tap("btn").waitFor("new_psd");
    }
}
