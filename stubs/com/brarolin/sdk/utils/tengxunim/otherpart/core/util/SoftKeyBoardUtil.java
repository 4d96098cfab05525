package com.brarolin.sdk.utils.tengxunim.otherpart.core.util;

import android.content.Context;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/*
 * Stand-in for the TUIKit keyboard helper.
 */
public class SoftKeyBoardUtil {

    public static void hideKeyBoard(Window window) {
        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
        }
    }
}
