package com.brarolin.sdk;

import android.content.Intent;

import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.SdkManager;
import com.game.start.Player;
import com.game.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.brarolin.sdk.LoginJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sub-account jobs from the demo's login button, against the backend stand-in. */
@RunWith(LoginJobsTest.OwnSandbox.class)
@Config(application = TheDemoApplication.class)
public class XiaoHaoJobsTest {

    /** A new account logged in (with the sub-account the stand-in makes its default) and its sub-account manager open. */
    static Player manager() throws Exception {
        return mine(loggedIn(Player.newAccount())).tapText("小号管理");
    }

    /** Cancelling the default in the manager logs in again with the saved token and asks for a sub-account. */
    static Player selectPage() throws Exception {
        Player p = manager().tap("cancle_default");
        assertTrue(Screens.toast("取消默认小号登录成功"));
        p.waitFor("account_des");
        return p;
    }

    /** The player reads the notes, picks a sub-account and the game logs in with it. */
    @Test
    public void e1ChooseSubAccount() throws Exception {
        Player p = selectPage();
        p.tap("account_des");
        assertEquals("小号说明", p.text("title"));
        p.tap("sure");
        p.tapText("小号1");
        assertTrue(Screens.waitUntil(3000, () -> SdkManager.mLoginReturnBean != null));
        assertEquals(Constants.mXiaoHaoBean.getUsername(), SdkManager.mLoginReturnBean.getUsername());
        p.waitFor("notice_lin");
    }

    /** A named sub-account is added and shows in the refreshed list. */
    @Test
    public void e2CreateSubAccount() throws Exception {
        Player p = manager();
        p.tap("add_account").type("content", "二号").tap("sure");
        assertTrue(p.sees("二号"));
    }

    /** After the default was cancelled, a default is set (with its notice once); the next login skips the choice. */
    @Test
    public void e3SetAndCancelDefault() throws Exception {
        Player p = selectPage();
        assertNull(p.view("default_img"));
        p.tap("fram_default").tap("sure");
        assertTrue(Screens.toast("设置默认登录小号成功"));
        p.waitFor("default_img");
        SdkManager.getInstance().loginOut(true);
        assertTrue(Screens.waitUntil(5000, () -> SdkManager.mLoginReturnBean != null));
        p.waitFor("notice_lin");
    }

    /** The manager marks the sub-account in use; "sell" hands off to the box app's sell page. */
    @Test
    public void e4ManagerFromPersonalCenter() throws Exception {
        Player p = manager();
        assertEquals("小号1", p.text("name"));
        p.waitFor("now_login_txt");
        Screens.install("com.g07072.gamebox");
        p.tap("right_txt_1");
        Intent next = shadowOf(p.activity).getNextStartedActivity();
        assertEquals("com.g07072.gamebox", next.getComponent().getPackageName());
        assertEquals("SELL_XIAO_HAO_PAGE", next.getStringExtra("EXTRA_IN_KEY"));
    }
}
