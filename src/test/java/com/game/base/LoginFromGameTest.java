package com.game.base;

import com.game.juhe.MainActivity;
import com.game.start.Player;
import com.game.start.Screens;
import com.game.start.SdkTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login from the game's start: MainActivity's login -> JuHeSdk -> container -> SdkManager.showLoginView. */
@RunWith(SdkTestRunner.class)
public class LoginFromGameTest {

    /** The game's first login asks for the privacy agreement, checks for an update, then shows the login float; not twice. */
    @Test
    public void c1GameLoginShowsPrivacyOnceThenLoginFloat() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(300);
        Player p = new Player(game);
        game.nativeAndroid.callNative("login", "");
        p.tap("sure_txt").waitFor("random_btn");
        assertTrue(p.texts().contains("账号密码登录"));
        game.nativeAndroid.callNative("login", "");
        Screens.run(1000);
        assertNull(p.view("sure_txt"));
        p.waitFor("random_btn");
    }
}
