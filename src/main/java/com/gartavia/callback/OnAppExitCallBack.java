package com.gartavia.callback;

public interface OnAppExitCallBack {
    /** The channel has no exit screen: the game shows its own. */
    void GameExit();

    /** The channel's exit screen ended the game. */
    void ChannelSDKExit();
}
