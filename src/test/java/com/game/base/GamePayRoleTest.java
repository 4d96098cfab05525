/*
 * Tests role data and recharge from MainActivity with a logged-in account. USER is created once
 * per class load and shared: loggedInGame logs in only while Constants.mHasLogion is false, so the
 * login flow runs at most once and later tests reuse that session in the same process. Results are
 * read from BackendServer's /v1/Role/set records or, for the pay, from a one-slot array written by
 * the callback.
 */
package com.game.base;

import com.brarolin.sdk.backend.BackendServer;
import com.brarolin.sdk.utils.Constants;
import com.game.juhe.MainActivity;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHePayInfo;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game's role data and recharge, logged in (the login float shows once per process, so the tests share it). */
@RunWith(SdkTestRunner.class)
public class GamePayRoleTest {
    /**
     * Created once when the class loads, so every test's login and the balance set in the pay test
     * refer to the same account.
     */
    private static final String[] USER = Player.newAccount();

    /** Role data from the game reaches v1/Role/set with the player's role and server. */
    @Test
    public void roleDataReachesBackend() throws Exception {
        MainActivity game = loggedInGame();
        game.nativeAndroid.callNative("update", "{\"serverId\":\"s7\",\"serverName\":\"七区\",\"account\":\"r-a7\","
                + "\"playerName\":\"剑客\",\"level\":12,\"living\":3}");
        // role() matches on roleId, and the record is expected to carry the update's account value
        // "r-a7" there.
        assertTrue(Screens.waitUntil(3000, () -> role("r-a7") != null));
        Map<String, String> role = role("r-a7");
        assertEquals("剑客", role.get("roleName"));
        // Record values are strings, so level 12 is compared as "12"; serverId arrives as zoneId
        // and gameId is the SDK's 375.
        assertEquals("12", role.get("roleLevel"));
        assertEquals("s7", role.get("zoneId"));
        assertEquals("375", role.get("gameId"));
    }

    /** The game's recharge opens the SDK pay page with the item and price. */
    @Test
    public void rechargeOpensPayPage() throws Exception {
        MainActivity game = loggedInGame();
        game.nativeAndroid.callNative("update", "{\"serverId\":\"s1\",\"account\":\"r-a6\",\"level\":1,\"living\":1}");
        game.nativeAndroid.callNative("recharge", "{\"serverId\":\"s1\",\"account\":\"r-a6\",\"productId\":\"p6\","
                + "\"price\":6,\"itemName\":\"元宝\"}");
        Player p = new Player(game);
        assertEquals("元宝", p.text("daoju_name"));
        // The price 6 is expected on money_txt as "￥6".
        assertEquals("￥6", p.text("money_txt"));
        assertTrue(p.texts().contains("立即支付"));
    }

    /** A recharge paid with platform coins reaches the game as a success that names its status and amount. */
    @Test
    public void paidRechargeReachesGameWithStatusAndAmount() throws Exception {
        MainActivity game = loggedInGame();
        game.nativeAndroid.callNative("update", "{\"serverId\":\"s1\",\"account\":\"r-g7\",\"level\":1,\"living\":1}");
        // Sets a balance of 60 on the user id of USER's account, so the price of 6 can be paid
        // from it.
        BackendServer.setBalance(BackendServer.userId(USER[0]), 60, 0);
        JuHePayInfo info = new JuHePayInfo();
        info.setProductName("元宝");
        info.setProductPrice("6");
        info.setCpOrderId("r-g7");
        // A one-slot array lets the anonymous callback store its result for the test to poll; it
        // stays null until either callback runs.
        String[] result = new String[1];
        JuHeSdk.getInstance().doJuHePay(info, new OnPayCallBack() {
            @Override
            public void onPaySuccess(String msg) {
                result[0] = msg;
            }

            @Override
            public void onPayFailed(String errorCode, String errorMsg, String errorExt) {
                // A failure is stored as "failed " plus the code, so the final assertion's message
                // shows which code came back.
                result[0] = "failed " + errorCode;
            }
        });
        // The taps pick the coin option, then the pay button, then the confirmation, in that
        // order.
        new Player(game).tap("ptb_rel").tap("btn").tap("sure");
        assertTrue(Screens.waitUntil(5000, () -> result[0] != null));
        // result[0] is also the assertion message, so a failing run prints what the callback
        // received.
        assertTrue(result[0], result[0].contains("status=SUCCESS") && result[0].contains("money=6"));
    }

    private static MainActivity loggedInGame() throws Exception {
        MainActivity game = GameJobsTest.startGame();
        // mHasLogion stays true once a test in this process has logged in, so later tests skip the
        // login float, which shows only once.
        if (!Constants.mHasLogion) {
            game.nativeAndroid.callNative("login", "");
            new Player(game).agree().login(USER[0], USER[1]);
        }
        return game;
    }

    /**
     * Returns the first /v1/Role/set record whose roleId equals the argument, or null if none
     * does.
     */
    private static Map<String, String> role(String roleId) {
        List<Map<String, String>> records = BackendServer.records("/v1/Role/set");
        for (Map<String, String> r : records) {
            if (roleId.equals(r.get("roleId"))) {
                return r;
            }
        }
        return null;
    }
}
