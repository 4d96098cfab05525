/*
 * Drives a recharge from the game after a fresh login, then leaves the pay page and expects the
 * game to learn of a failed pay, read from the last log entry under the "kxd" tag.
 */
package com.game.base;

import com.game.juhe.MainActivity;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pay jobs from the game's side: MainActivity.recharge -> JuHeSdk -> container -> SdkManager.showPay. */
@RunWith(SdkTestRunner.class)
public class PayFromGameTest {

    /** The game's recharge opens the pay page for its item; leaving it reaches the game as a failed pay. */
    @Test
    public void rechargeOpensPayPageAndCancelReachesTheGame() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Player p = new Player(game);
        Screens.run(500);
        game.nativeAndroid.callNative("login", "");
        String[] u = Player.newAccount();
        p.tap("sure_txt").login(u[0], u[1]);
        // The recharge needs a logged-in state, so the test waits up to 5000 ms for
        // resultState.loginstate to become 1.
        assertTrue(Screens.waitUntil(5000, () -> game.resultState.loginstate == 1));

        game.nativeAndroid.callNative("recharge", "{\"price\":6,\"serverId\":\"1\",\"account\":\"r1\",\"productId\":\"p6\"}");
        assertEquals("元宝", p.text("daoju_name"));
        assertEquals("￥6", p.text("money_txt"));
        p.tap("top_return");
        // The emptiness check runs first, so last() never asks for index -1. The last "kxd"
        // message must be the failed-pay text with code NO_STATUS.
        assertTrue(Screens.waitUntil(3000, () -> !ShadowLog.getLogsForTag("kxd").isEmpty()
                && "failed, errorcode = NO_STATUS, errorMsg = FAIL".equals(last().msg)));
    }

    private static ShadowLog.LogItem last() {
        return ShadowLog.getLogsForTag("kxd").get(ShadowLog.getLogsForTag("kxd").size() - 1);
    }
}
