/*
 * Robolectric tests that run the SDK's start-up through real activities and check what it leaves
 * behind: the ids and switches read by init, the consent and permission dialogs, the OAID, the
 * active report seen by BackendServer, and which activity holds the floating overlay. The private
 * helpers read BackendServer's records for the report path and scan an activity's root for overlay
 * views. Tests poll those records with Screens.waitUntil instead of reading them once, because the
 * records are expected only some time after the triggering tap.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayActivity;
import com.brarolin.sdk.activity.TheFirstActivity;
import com.brarolin.sdk.activity.TheTwoTestActivity;
import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.weight.MyOutFloatView;
import com.deviceid.OaidService;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;
import com.kwai.monitor.log.TurboAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** SDK bootstrap from the game's Application (SdkManager.init) and the SDK's first screen. */
@RunWith(SdkTestRunner.class)
public class SdkBootJobsTest {

    /** Init takes the game's ids from its meta-data, fetches the feature switches and follows the activities. */
    @Test
    public void initTakesIdsAndSwitchesAndFollowsActivities() throws Exception {
        assertEquals("374", Constants.mAppId);
        assertEquals("375", Constants.mGameId);
        assertEquals("cps001", CommUtils.getChannelId());
        // mOpenBean is expected only after init's switch request completes, so the test polls for
        // up to 3000 ms rather than reading it right away.
        assertTrue(Screens.waitUntil(3000, () -> Constants.mOpenBean != null));
        assertEquals(1, Constants.mOpenBean.getAltAccountManage());
        // setup() runs create, start and resume, so by the next line the SDK should already hold
        // this activity as the current one.
        TheTwoTestActivity two = Robolectric.buildActivity(TheTwoTestActivity.class).setup().get();
        assertSame(two, SdkManager.mNowActivity);
        // The expected entry is "pageResume " followed by the activity's fully qualified class
        // name.
        assertTrue(TurboAgent.REPORTED.contains("pageResume " + TheTwoTestActivity.class.getName()));
    }

    /** Consent, the permission explanation with the screen's reasons, the system prompt; then the OAID and the active report. */
    @Test
    public void consentAndPermissionsThenDeviceIdAndActiveReport() throws Exception {
        // The OAID is set before TheFirstActivity starts, and the assertion after the permission
        // answer expects exactly this value in Constants.mOaid.
        playPhone("oaid-b2");
        Player p = new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get());
        // Accepting the consent with sure_txt is what brings up the permission explanation, whose
        // full text, with two numbered reasons, is matched exactly.
        p.tap("sure_txt");
        assertTrue(p.texts().contains("为确保正常游戏，游戏将申请以下个权限：\n1.设备信息权限-获取手机标识信息\n2.存储权限-写入和读取缓存数据"));
        p.tap("sure");
        // The OAID and the active report are checked only after this answer, since the flow under
        // test reads them after the permissions.
        Screens.answerPermissions(p.activity, true);
        assertEquals("oaid-b2", Constants.mOaid);
        // active() returns the first "active" record for this OAID, so using a separate OAID in
        // each test keeps records from other tests from matching.
        assertTrue(Screens.waitUntil(3000, () -> active("oaid-b2") != null));
        assertEquals("375", active("oaid-b2").get("gameId"));
    }

    /** A title in the consent opens its document; consent is asked once per version; refused permissions still report. */
    @Test
    public void consentDetailsOnceAndRefusedPermissionsStillReport() throws Exception {
        // The "-refused" OAID keeps this test's active record apart from the one the previous test
        // creates with "oaid-b2".
        playPhone("oaid-b2-refused");
        Player p = new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get());
        // The consent text is a Spanned with clickable titles, and the span at index 2 must be the
        // privacy title, or the URL check below fails.
        TextView consent = p.waitFor("content_txt");
        ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class)[2].onClick(consent);
        WebView document = p.waitFor("webview");
        assertTrue(Shadows.shadowOf(document).getLastLoadedUrl().endsWith("v1/Agreement/index?type=userPrivacy&gameId=375"));
        p.tap("top_return");
        // sure_txt is resolved by name through getIdentifier and searched under the consent view's
        // own root, so the click goes to the consent dialog's button rather than through the
        // Player.
        consent.getRootView().findViewById(consent.getResources().getIdentifier("sure_txt", "id", p.activity.getPackageName()))
                .performClick();
        // Tapping cancle refuses the permissions, yet the active record must still appear.
        p.tap("cancle");
        assertTrue(Screens.waitUntil(3000, () -> active("oaid-b2-refused") != null));
        Player again = new Player(Robolectric.buildActivity(TheFirstActivity.class).setup().get());
        // The second launch gets 300 ms of looper time to show its dialogs, and the consent title
        // must be absent because consent was given once, while the permission hint still shows.
        Screens.run(300);
        assertFalse(again.texts().contains("用户协议与隐私政策"));
        assertTrue(again.texts().contains("温馨提示"));
        again.tap("cancle");
    }

    /** The overlays move to the activity in front and stay off the pay SDK's pages. */
    @Test
    public void overlaysFollowActivityInFront() throws Exception {
        ActivityController<TheTwoTestActivity> first = Robolectric.buildActivity(TheTwoTestActivity.class).setup();
        assertTrue(hasOverlay(first.get()));
        ActivityController<TheTwoTestActivity> two = Robolectric.buildActivity(TheTwoTestActivity.class).setup();
        // The first activity is stopped only after the second is resumed, so the overlay must move
        // to the second and be gone from the first.
        first.pause().stop();
        assertTrue(hasOverlay(two.get()));
        assertFalse(hasOverlay(first.get()));
        // H5PayActivity is the pay SDK's page, and the overlay must stay off it even after the
        // second activity beneath it is stopped.
        Activity pay = Robolectric.buildActivity(H5PayActivity.class).setup().get();
        two.pause().stop();
        assertFalse(hasOverlay(pay));
        assertTrue(hasOverlay(two.get()));
    }

    /** Makes the host look like a phone whose identifier service gives this OAID. */
    static void playPhone(String oaid) {
        Screens.phone();
        OaidService.setOaid(oaid);
    }

    /**
     * Scans every record kept for the report path and returns the first whose event and oaid both
     * equal the arguments, or null if none does. Both arguments must be non-null because equals is
     * called on them.
     */
    static Map<String, String> report(String event, String oaid) {
        for (Map<String, String> r : BackendServer.records("/v1/DataStream/report")) {
            if (event.equals(r.get("event")) && oaid.equals(r.get("oaid"))) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, String> active(String oaid) {
        return report("active", oaid);
    }

    /**
     * Only the direct children of the root from CommUtils.getActivityRoot are checked, so a
     * MyOutFloatView nested deeper would not count.
     */
    private static boolean hasOverlay(Activity activity) {
        ViewGroup root = CommUtils.getActivityRoot(activity);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof MyOutFloatView) {
                return true;
            }
        }
        return false;
    }
}
