/*
 * Shows a fixed notice dialog that back key and outside touch cannot cancel, closed only by its
 * sure view. onCreateDialog inflates the layout and sizes the window from the stored screen size;
 * onActivityCreated, which runs afterwards, wires the sure view in that inflated root.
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
import com.brarolin.sdk.utils.MResourceUtils;

public class ShiMingZcDialog extends DialogFragment {

    private View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_shiming_zc"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed so it never closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sides derive from the shorter screen side: in landscape 1920x1080 the window is
        // 1080 wide and 1080 minus dip2px(80) high, in portrait 1080x1920 it is 1080 minus
        // dip2px(80) wide and 1080 high.
        if (Constants.mScreenWith > Constants.mScreenHeight) {
            lp.width = Constants.mScreenHeight;
            lp.height = Constants.mScreenHeight - CommUtils.dip2px(getActivity(),80);
        } else {
            lp.width = Constants.mScreenWith - CommUtils.dip2px(getActivity(),80);
            lp.height = Constants.mScreenWith;
        }
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView sure = MResourceUtils.getView(mRootView, "sure");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShiMingZcDialog.this.dismiss();
            }
        });
    }
}
