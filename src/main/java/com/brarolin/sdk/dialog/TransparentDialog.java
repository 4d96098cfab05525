package com.brarolin.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;

/**
 * 全屏透明遮罩：连点 / 录制运行时盖在游戏上面，收到的触摸转交给游戏页面。
 * type 1（录制）：先交给 LineRecordUtils.touchWay 记录轨迹，再转给游戏；
 * type 2（连点）：经 LinePointUtils 转给游戏（包括回放时注入的点击）。
 */
public class TransparentDialog extends Dialog {

    private final int mType;

    public TransparentDialog(Activity activity, int layoutResId, int type) {
        super(activity);
        mType = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // same size and origin as the game's window, so touch coordinates carry over unchanged
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setGravity(Gravity.START | Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mType == 1) {
            LineRecordUtils.getInstance().touchWay(ev);
            LineRecordUtils.getInstance().dispatchTouchEvent(ev);
        } else {
            LinePointUtils.getInstance().dispatchTouchEvent(ev);
        }
        return true;
    }
}
