/*
 * A modal notice dialog that cannot be closed by touching outside or by the back key. Its only
 * control is the sure button, which hands off to the BtnLister set through setLister.
 * onCreateDialog inflates the layout and sizes the window. onActivityCreated, which the framework
 * runs afterwards, looks up views from that same root, so this order is required.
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
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.weight.MyScrollView;

public class DeafaultLoginDialog extends DialogFragment {

    private View mRootView;
    /**
     * Optional. When it is null, the sure button does nothing and the dialog stays shown.
     */
    private BtnLister mBtnLister;
    private TextView mSure;
    private MyScrollView mMyScrollView;

    public void setLister(BtnLister lister){
        mBtnLister = lister;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dig = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_default_login"), null, false);
        dig.setContentView(mRootView);
        dig.setCanceledOnTouchOutside(false);
        dig.setCancelable(false);

        // Returning true for every back key event, down and up alike, consumes it; all other keys
        // pass through.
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
        // Width is the portrait screen width minus 40dp in pixels, for example 1080 px minus 40dp;
        // height wraps the content.
        lp.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        return dig;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSure = MResourceUtils.getView(mRootView,"sure");
        mMyScrollView = MResourceUtils.getView(mRootView,"scroll");
        // The scroll area is capped at the portrait screen width minus 215dp, so long content
        // scrolls inside the wrap-content window instead of growing it.
        int maxHeight = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 215);
        mMyScrollView.setMaxHeight(maxHeight);

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not dismiss the dialog itself.
                if(mBtnLister != null){
                    mBtnLister.sure();
                }
            }
        });
    }

    public interface BtnLister{
        void sure();
    }
}
