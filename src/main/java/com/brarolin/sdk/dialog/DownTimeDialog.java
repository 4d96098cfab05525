/*
 * Shows a countdown from 3 to 1 with cancel and step buttons, sized to the screen in landscape
 * terms less a small margin. The back key and outside touches are blocked. onActivityCreated
 * starts the DownTimeView and maps its progress callbacks to digits. When progress reaches 1, the
 * dialog closes and LineRecordUtils.getInstance().openRecord() runs. Either button dismisses first
 * and then notifies the BtnClick set through setClickLister, if there is one.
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
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.weight.DownTimeView;

public class DownTimeDialog extends DialogFragment {

    private View mRootView;
    /**
     * May stay null; the buttons still dismiss the dialog.
     */
    private BtnClick mBtnClick;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dig = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_down_time"), null, false);
        dig.setContentView(mRootView);
        dig.setCanceledOnTouchOutside(false);
        dig.setCancelable(false);

        // Consumes every back key event so the dialog cannot be left that way; other keys pass
        // through.
        dig.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        Window dialogWindow = dig.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // always lay the dialog out as landscape: width is the longer side
        int screenHeight, screenWidth;
        if (Constants.mScreenWith > Constants.mScreenHeight) {
            screenHeight = Constants.mScreenHeight;
            screenWidth = Constants.mScreenWith;
        } else {
            screenWidth = Constants.mScreenHeight;
            screenHeight = Constants.mScreenWith;
        }
        // For example, a 1080x2340 screen gives a window 2340 minus 10dp wide and 1080 minus 10dp
        // high in either orientation. Density comes from the application context.
        lp.width = screenWidth - CommUtils.dip2px(SdkManager.getApplicationContext(), 10);
        lp.height = screenHeight - CommUtils.dip2px(SdkManager.getApplicationContext(), 10);
        dialogWindow.setAttributes(lp);

        return dig;
    }

    public void setClickLister(BtnClick btnClick) {
        mBtnClick = btnClick;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final DownTimeView down_view = MResourceUtils.getView(mRootView, "down_view");
        TextView cancel = MResourceUtils.getView(mRootView, "btn_cancel");
        TextView step = MResourceUtils.getView(mRootView, "btn_step");

        // The first digit is set before start() so that it is visible before any progress callback
        // arrives.
        down_view.setText("3");
        // The same id, 4097, is checked again inside the callback, so events that carry any other
        // id are ignored.
        down_view.setCountdownProgressListener(4097, new DownTimeView.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                if (what == 4097) {
                    // Only these exact progress values act; any value in between leaves the last
                    // digit showing. At 1 the dialog is dismissed before openRecord is called.
                    if (progress == 99) {
                        down_view.setText("3");
                    } else if (progress == 66) {
                        down_view.setText("2");
                    } else if (progress == 33) {
                        down_view.setText("1");
                    } else if (progress == 1) {
                        dismiss();
                        LineRecordUtils.getInstance().openRecord();
                    }
                }
            }
        });
        down_view.start();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. These buttons never call
                // openRecord; only the countdown reaching progress 1 does.
                dismiss();
                if (mBtnClick != null) {
                    mBtnClick.clickCancel();
                }
            }
        });
        step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBtnClick != null) {
                    mBtnClick.clickStep();
                }
            }
        });
    }

    public interface BtnClick {
        void clickCancel();

        void clickStep();
    }
}
