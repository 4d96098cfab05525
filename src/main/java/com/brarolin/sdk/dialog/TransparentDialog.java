/*
 * Full-screen transparent dialog laid over the game window; every touch goes through
 * dispatchTouchEvent, which branches on the type given at construction. For type 1, each
 * ACTION_DOWN decides whether the gesture began on the record bar, and that answer holds for the
 * rest of the gesture. Returning true claims each event, and the superclass dispatch is never
 * called.
 */
package com.brarolin.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.floatview.LineRecordIm;

/**
 * 全屏透明遮罩：连点 / 录制运行时盖在游戏上面，收到的触摸转交给游戏页面。
 * type 1（录制）：录制条没有接住的触摸先交给 LineRecordUtils.touchWay 记录轨迹，每个触摸都再转给游戏页面；
 * type 2（连点）：经 LinePointUtils 转给游戏（包括回放时注入的点击）。
 */
public class TransparentDialog extends Dialog {

    private final int mType;
    /** The gesture now under way began on the record bar (pause, resume, stop, dragging it), which takes it. */
    private boolean mOnBar;

    public TransparentDialog(Activity activity, int layoutResId, int type) {
        super(activity);
        mType = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        // Not cancelable, so the back key cannot close the overlay.
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the dim flag keeps the game fully visible underneath.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // same size and origin as the game's window, so touch coordinates carry over unchanged
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setGravity(Gravity.START | Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any type other than 1 takes the else branch, not only 2.
        if (mType == 1) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View bar = LineRecordIm.getInstance().getView();
                Rect rect = new Rect();
                // Set only on ACTION_DOWN, so the moves and the lift of a gesture follow its
                // start: a drag that begins on the bar and leaves it stays unrecorded. A null or
                // hidden bar counts as off the bar. getX and getY are relative to the window,
                // while the rect is in screen coordinates; they match because the window starts at
                // the top-left and fills the screen.
                mOnBar = bar != null && bar.getGlobalVisibleRect(rect) && rect.contains((int) ev.getX(), (int) ev.getY());
            }
            if (!mOnBar) LineRecordUtils.getInstance().touchWay(ev);
            // Recording runs before forwarding, so touchWay sees each event before the game does.
            LineRecordUtils.getInstance().dispatchTouchEvent(ev);
        } else {
            LinePointUtils.getInstance().dispatchTouchEvent(ev);
        }
        // Returning true without calling super means the dialog's own content views never receive
        // touches.
        return true;
    }
}
