package com.brarolin.sdk.utils.tengxunim.otherpart.core.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarolin.sdk.utils.tengxunim.otherpart.core.TUILogin;

/*
 * Stand-in for the TUIKit toast helper: a short toast on the main thread, with the context given at IM login.
 */
public class ToastUtil {

    public static void toastShortMessage(final String message) {
        if (TUILogin.getAppContext() == null) return;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(TUILogin.getAppContext(), message, Toast.LENGTH_SHORT).show());
    }
}
