/*
 * Offers to hide the floating SmallViewIm view. Cancel dismisses and shows the view, while sure
 * dismisses, sets Constants.mFloatHide and hides it. A tick frame toggles a persisted SpUtils
 * no-notice flag, using its own content description as the current state. The back key and outside
 * touches are blocked, so the two buttons are the exits this dialog offers.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

public class HideFloatDialog extends DialogFragment {

    private View mRootView;
    private TextView mCancle;
    private TextView mSure;
    /**
     * Holds the toggle state as its content description, either "no" or "yes".
     */
    private FrameLayout mSelectFram;
    private ImageView mSelectYes;
    private View mSelectNo;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dig = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_float_hide"), null, false);
        dig.setContentView(mRootView);
        dig.setCanceledOnTouchOutside(false);
        dig.setCancelable(false);

        dig.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every back key event is consumed; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        Window dialogWindow = dig.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        return dig;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSelectNo = MResourceUtils.getView(mRootView, "select_no");
        mSelectYes = MResourceUtils.getView(mRootView, "select_yes");
        mCancle = MResourceUtils.getView(mRootView, "cancle");
        mSure = MResourceUtils.getView(mRootView, "sure");
        mSelectFram = MResourceUtils.getView(mRootView, "fram_default");

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SmallViewIm.getInstance().show();
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Constants.mFloatHide records the choice globally; cancel leaves it unchanged.
                Constants.mFloatHide = true;
                SmallViewIm.getInstance().hide();
            }
        });

        mSelectFram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of "no" switches to the yes mark and stores true. Any other value,
                // including "yes", switches back to no and stores false. The starting value comes
                // from the layout, not from SpUtils.
                if (mSelectFram.getContentDescription().toString().equals("no")) {
                    mSelectNo.setVisibility(View.GONE);
                    mSelectYes.setVisibility(View.VISIBLE);
                    mSelectFram.setContentDescription("yes");
                    SpUtils.getInstance().setIsNoNotice(true);
                } else {
                    mSelectNo.setVisibility(View.VISIBLE);
                    mSelectYes.setVisibility(View.GONE);
                    mSelectFram.setContentDescription("no");
                    SpUtils.getInstance().setIsNoNotice(false);
                }
            }
        });
    }
}
