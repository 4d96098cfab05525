package com.brarolin.sdk.utils;

import com.baidu.mobads.action.BaiduAction;
import com.brarolin.sdk.TheDemoApplication;
import com.brarolin.sdk.activity.TheFirstActivity;
import com.brarolin.sdk.backend.BackendServer;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.stats.StatsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Attribution and statistics on the demo built for channel "c7" (its APK names the channel and the channel's Ali
 * attribution app in META-INF), on a phone with an OAID. The tests share one player who registers and pays.
 */
@RunWith(SdkTestRunner.class)
@Config(application = AttributionJobsTest.ChannelApp.class)
public class AttributionJobsTest {
    private static final String PHONE = "13900000071";

    /** Registering and paying are reported to the backend with the OAID and the channel. */
    @Test
    public void registerAndPayAreReportedToBackend() throws Exception {
        payingPlayer();
        assertNotNull(SdkBootJobsTest.report("register", "oaid-p"));
        assertEquals("c7", SdkBootJobsTest.report("register", "oaid-p").get("cpsName"));
        assertTrue(Screens.waitUntil(3000, () -> SdkBootJobsTest.report("pay", "oaid-p") != null));
        assertEquals("6", SdkBootJobsTest.report("pay", "oaid-p").get("money"));
    }

    /** The channel's attribution SDK starts with the app, and gets the launch, the registration and the payment. */
    @Test
    public void channelAttributionSdkGetsLaunchRegisterAndPay() throws Exception {
        assertTrue(GismSDK.REPORTED.contains("init 8001 xianxia c7"));
        payingPlayer();
        assertTrue(GismSDK.REPORTED.contains("launchApp"));
        assertTrue(GismSDK.REPORTED.contains("register success=true type=手机号注册"));
        assertTrue(Screens.waitUntil(3000, () -> GismSDK.REPORTED.toString().contains("pay success=true")));
    }

    /** A Kuaishou channel's SDK starts and reports the activation once the player has consented. */
    @Test
    @Config(application = KuaishouChannelApp.class)
    public void kuaishouChannelStartsAfterConsent() throws Exception {
        assertFalse(TurboAgent.REPORTED.contains("init 7001 xianxia c9"));
        Player p = new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get());
        p.tap("sure_txt").tap("cancle");
        assertTrue(TurboAgent.REPORTED.contains("init 7001 xianxia c9"));
        assertEquals("active", TurboAgent.REPORTED.get(TurboAgent.REPORTED.indexOf("init 7001 xianxia c9") + 1));
    }

    /** A Baidu channel is not started on an emulator. */
    @Test
    @Config(application = BaiduChannelApp.class)
    public void baiduChannelIsRefusedOnEmulator() {
        assertEquals("c8", CommUtils.getChannelId());
        assertFalse(BaiduAction.REPORTED.toString().contains("init"));
    }

    /** Statistics get the registration and the login. */
    @Test
    public void statisticsGetRegisterAndLogin() throws Exception {
        payingPlayer();
        String events = StatsAgent.getEvents().toString();
        assertTrue(events, events.contains("register {deviceId=oaid-p, account=" + PHONE + ", channelId=c7}"));
        assertTrue(events, events.contains("login {deviceId=oaid-p, account=" + PHONE));
    }

    /** Once per sandbox: consent and permissions on the demo screen, a phone registration, then a payment of 6 in platform coins. */
    private static void payingPlayer() throws Exception {
        if (Constants.mHasLogion) {
            return;
        }
        SdkBootJobsTest.playPhone("oaid-p");
        Player p = new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get());
        p.tap("sure_txt").tap("sure");
        Screens.answerPermissions(p.activity, true);
        p.tap("login_float").tap("register_txt").type("acount_edit", PHONE).tap("random_btn");
        Screens.waitUntil(3000, () -> BackendServer.lastSmsCode(PHONE) != null);
        p.type("random_edit", BackendServer.lastSmsCode(PHONE)).type("psd_edit", "abc123").tap("oval_img").tap("btn");
        p.realName(Player.ADULT_ID);
        BackendServer.setBalance(BackendServer.userId(PHONE), 60, 0);
        p.type("money_edit", "6").tap("pay_txt").tap("ptb_rel").tap("btn").tap("sure");
        Screens.run(1000);
    }

    public static class ChannelApp extends TheDemoApplication {
        String[] entries = {"META-INF/gamechannel_c7", "META-INF/tuiguang+ali-c7-8001-xianxia"};

        @Override
        public void onCreate() {
            try {
                Screens.channelApk(this, entries);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    public static class KuaishouChannelApp extends ChannelApp {
        {
            entries = new String[]{"META-INF/gamechannel_c9", "META-INF/tuiguang+ks-c9-7001-xianxia"};
        }
    }

    public static class BaiduChannelApp extends ChannelApp {
        {
            entries = new String[]{"META-INF/gamechannel_c8", "META-INF/tuiguang+baidu-c8-9001-key"};
        }
    }
}
