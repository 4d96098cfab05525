package com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces;

/*
 * Stand-in for the TUIKit result callback with data; both answers do nothing unless overridden.
 */
public abstract class IUIKitCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(String module, int errCode, String errMsg) {
    }
}
