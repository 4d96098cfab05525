/*
 * Keeps input fields above the soft keyboard by resizing the first child of the activity's content
 * frame on every global layout pass. It must run after setContentView; if the frame has no child
 * yet, no listener is registered.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 防止软键盘遮挡输入框：全屏窗口里 adjustResize 不起作用，这里在键盘弹出时把内容区高度缩到可见区域，
 * 收起时恢复。
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The registered listener references the new instance, so the view tree keeps it alive
        // without the object being stored.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            mLayoutParams = null;
            return;
        }
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Leaves early when the visible bottom has not moved, so the requestLayout below cannot
        // retrigger itself endlessly.
        if (usableHeightNow == mUsableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // A gap over a quarter of the root height counts as the keyboard. With a 2000px root and a
        // visible bottom at 1200, the 800px gap exceeds 500, so the child is set to 1200px.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // 键盘弹出
            mLayoutParams.height = usableHeightNow;
        } else {
            mLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeightNow;
    }
}
