/*
 * Adds nothing to GameSdkBaseSplashActivity; all splash behaviour is inherited from it.
 */
package com.game.juhe;

import com.game.base.GameSdkBaseSplashActivity;

public class SplashActivity extends GameSdkBaseSplashActivity {
}
