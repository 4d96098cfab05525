package com.brarolin.sdk;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.SdkManager;
import com.game.start.Player;
import com.game.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import static com.brarolin.sdk.LoginJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name and anti-addiction jobs from the demo's login button, against the backend stand-in. */
@RunWith(LoginJobsTest.OwnSandbox.class)
@Config(application = TheDemoApplication.class)
public class RealNameJobsTest {

    /** The stand-in's last record on this path for this account, or null. */
    static Map<String, String> recorded(String path, String userId) {
        Map<String, String> last = null;
        for (Map<String, String> r : BackendServer.records(path)) {
            last = userId.equals(r.get("userId")) ? r : last;
        }
        return last;
    }

    /** The player reads the anti-addiction policy, submits name and ID card, and sees the approved status. */
    @Test
    public void d1RealNameForm() throws Exception {
        Player p = login(loginFloat(), Player.newAccount());
        TextView policy = p.waitFor("txt_3");
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[1].onClick(policy);
        assertTrue(p.sees("防沉迷政策"));
        p.tap("sure");
        p.type("name_txt", "张三").type("card_txt", Player.ADULT_ID).tap("sure_btn");
        assertEquals("审核成功", p.waitText("txt_status", "审核成功"));
        assertEquals("张三", p.text("txt_real_name"));
        assertEquals("1101**********1234", p.text("txt_id_card"));
    }

    /** A verified account sees its status page from the personal center. */
    @Test
    public void d2StatusFromPersonalCenter() throws Exception {
        Player p = loggedIn(Player.newAccount());
        mine(p).tapText("实名认证");
        assertEquals("审核成功", p.waitText("txt_status", "审核成功"));
        assertEquals("1101**********1234", p.text("txt_id_card"));
    }

    /** Online and play-time reports at login; when a minor's time is up, the game is logged out with the notice. */
    @Test
    public void d3PlayTimeReportsAndForcedLogout() throws Exception {
        String[] u = Player.newAccount();
        String id = BackendServer.userId(u[0]);
        String minor = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 12) + "01011234";
        Player p = login(loginFloat(), u).realName(minor);
        assertTrue(Screens.waitUntil(3000, () -> recorded("/v1/RealName/setTime", id) != null));
        assertEquals(SdkManager.mLoginReturnBean.getUsername(), recorded("/v1/RealName/setTime", id).get("altAccount"));
        assertTrue(recorded("/v1/RealName/login", id) != null);
        BackendServer.addPlayTime(id, 3600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("防沉迷提示", p.text("title"));
        assertTrue(Screens.waitUntil(3000, () -> SdkManager.mLoginReturnBean == null && recorded("/v1/RealName/out", id) != null));
        p.tap("sure");
        assertTrue(p.activity.isFinishing());
    }
}
