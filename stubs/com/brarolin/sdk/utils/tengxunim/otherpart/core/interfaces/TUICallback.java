package com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces;

/*
 * Stand-in for the TUIKit result callback (answers of the IM stand-in's login and logout).
 */
public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
