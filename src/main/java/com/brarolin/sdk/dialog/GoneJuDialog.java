/*
 * A confirmation dialog with cancel and sure buttons and a toggle backed by the notShowNoticeAgain
 * flag in SpUtils. When the views are bound, the toggle icon is set from the stored flag. Each tap
 * inverts the stored flag and redraws the icon to match. The back key and outside touches are
 * blocked. Neither button dismisses the dialog here; both only forward to the BtnLister from
 * setLister.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SpUtils;

public class GoneJuDialog extends DialogFragment {

    private View mRootView;
    /**
     * Optional. When none is set, both buttons do nothing and the dialog stays shown.
     */
    private BtnLister mBtnLister;
    private TextView mCancel;
    private TextView mSure;
    private ImageView mSelectImg;
    private LinearLayout mSelectLin;

    public void setLister(BtnLister lister){
        mBtnLister = lister;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dig = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_gongju"), null, false);
        dig.setContentView(mRootView);
        dig.setCanceledOnTouchOutside(false);
        dig.setCancelable(false);

        // Every back key event is consumed; other keys pass through.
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
        // Width is the portrait screen width minus 40dp; height wraps the layout.
        lp.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        return dig;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCancel = MResourceUtils.getView(mRootView,"cancle");
        mSure = MResourceUtils.getView(mRootView,"sure");
        mSelectImg = MResourceUtils.getView(mRootView,"select_img");
        mSelectLin = MResourceUtils.getView(mRootView,"select_lin");

        // The icon reflects the persisted flag each time the dialog opens, so an earlier choice
        // shows as icon_oval_yes.
        if (SpUtils.getInstance().notShowNoticeAgain()) {
            mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_yes"));
        } else {
            mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_no"));
        }

        mSelectLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag, not the icon, decides the new state. It is read on each tap,
                // written inverted, and the icon is redrawn to match; for example, a stored false
                // becomes true and shows icon_oval_yes.
                if (SpUtils.getInstance().notShowNoticeAgain()) {
                    SpUtils.getInstance().setIsNotShowNoticeAgain(false);
                    mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_no"));
                } else {
                    SpUtils.getInstance().setIsNotShowNoticeAgain(true);
                    mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_yes"));
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap without dismissing; whether the dialog closes is up to the
                // listener.
                if(mBtnLister != null){
                    mBtnLister.cancle();
                }
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBtnLister != null){
                    mBtnLister.sure();
                }
            }
        });
    }

    public interface BtnLister{
        void cancle();
        void sure();
    }
}
