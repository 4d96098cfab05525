/*
 * Robolectric tests of the SDK demo, run under SdkTestRunner with TheDemoApplication as the
 * application, so the SDK is started before any activity is built. Player drives screens by view
 * id name, and Screens waits for conditions and started activities. The second test depends on the
 * order of its steps: pay is refused before login, then login and the role upload, then a fresh
 * TheFirstActivity built from the started intent for pay, logout and the next page.
 */
package com.brarolin.sdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.brarolin.sdk.activity.TheFirstActivity;
import com.brarolin.sdk.activity.TheTwoTestActivity;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.Constants;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The SDK demo from its own start: TheDemoApplication, then the test screen TheFirstActivity. */
@RunWith(SdkTestRunner.class)
@Config(application = TheDemoApplication.class)
public class DemoJobsTest {

    /** The demo starts the SDK with its ids and landscape; its screen opens behind the consent dialog. */
    @Test
    public void demoStartsSdkAndShowsFirstScreen() throws Exception {
        // The application's startup has already set these app and game ids in Constants before the
        // test body runs.
        assertEquals("374", Constants.mAppId);
        assertEquals("375", Constants.mGameId);
        TheFirstActivity demo = Robolectric.buildActivity(TheFirstActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, demo.getRequestedOrientation());
        Player p = new Player(demo);
        assertEquals("一级界面", p.text("page_txt"));
        assertTrue(p.texts().contains("用户协议与隐私政策"));
        p.tap("sure_txt").tap("cancle");
    }

    /** Login (the panel once logged in), role, pay with the typed amount, logout, next page. */
    @Test
    public void demoButtonsDriveTheSdk() throws Exception {
        Player p = Player.demo().tap("pay_txt");
        // An empty amount is refused first. Once an amount is typed, pay is refused again because
        // no user is logged in yet.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        p.type("money_edit", "12").tap("pay_txt");
        assertEquals("获取登录信息失败，请检查是否登录", ShadowToast.getTextOfLatestToast());

        String[] u = Player.newAccount();
        p.tap("login_float").login(u[0], u[1]);
        assertTrue(Constants.mHasLogion);
        p.tap("login_float");
        assertTrue(p.texts().toString().contains("账户：" + u[0]));
        p.tap("up_role");
        assertTrue(Screens.waitUntil(3000, () -> "设置角色成功".equals(ShadowToast.getTextOfLatestToast())));
        // The records list is fetched twice, once for its size and once for its last element,
        // which is the most recent role upload seen by the test backend.
        Map<String, String> role = BackendServer.records("/v1/Role/set").get(BackendServer.records("/v1/Role/set").size() - 1);
        assertEquals("caobawang11", role.get("roleId"));
        Intent again = Screens.waitForNextActivity(p.activity, 1000);
        assertEquals(TheFirstActivity.class.getName(), again.getComponent().getClassName());

        // Under Robolectric the started intent only names the next activity. Building the activity
        // from that intent is what brings up the second screen.
        Player q = new Player(Robolectric.buildActivity(TheFirstActivity.class, again).setup().get());
        q.type("money_edit", "12").tap("pay_txt");
        assertEquals("灵符", q.text("daoju_name"));
        assertEquals("￥12", q.text("money_txt"));
        q.tap("login_out_txt");
        assertTrue(!Constants.mHasLogion && q.waitFor("account_login_txt") != null);
        q.tap("next_page");
        Intent next = Screens.waitForNextActivity(q.activity, 1000);
        assertEquals(TheTwoTestActivity.class.getName(), next.getComponent().getClassName());
    }
}
