/*
 * Shows a dialog for entering a name, with an optional title and optional cancel and sure buttons
 * whose labels come from the arguments built by getBundle. onCreateDialog inflates the layout and
 * sizes the window; onActivityCreated then finds the views in that root, hides each of title,
 * cancel and sure whose label is empty, and wires the visible buttons to the BtnLister set through
 * setLister. Sure validates the entered text before passing it on, and neither button dismisses
 * the dialog itself, so closing is left to the listener.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;

/**
 * 添加小号dialog
 */
public class XiaoHaoAddDialog extends DialogFragment {

    private View mRootView;
    private BtnLister mBtnLister;
    /**
     * Cancel flags read from the arguments in onActivityCreated under "canclelable" and
     * "outcancle"; both are false when no arguments were set.
     */
    private boolean mCanclable, mOutCanclable;
    private TextView mTitle, mContent, mCancle, mSure;


    public void setLister(BtnLister lister) {
        this.mBtnLister = lister;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_input_xiaohao"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(mOutCanclable);
        dialog.setCancelable(mCanclable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed, so it never closes the dialog regardless of the cancel flags.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the portrait screen width minus 40dp via dip2px, while the height wraps the
        // content.
        int dialogW = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.width = dialogW;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * Keys written here must match those read in onActivityCreated, including the spelling
     * "canclelable"; a null or empty label hides the corresponding view.
     */
    public static Bundle getBundle(String title, String cancle, String sure, boolean canclable, boolean outCanclable) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cancle", cancle);
        bundle.putString("sure", sure);
        bundle.putBoolean("canclelable", canclable);
        bundle.putBoolean("outcancle", outCanclable);
        return bundle;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitle = MResourceUtils.getView(mRootView, "title");
        mContent = MResourceUtils.getView(mRootView, "content");
        mCancle = MResourceUtils.getView(mRootView, "cancle");
        mSure = MResourceUtils.getView(mRootView, "sure");
        Bundle bundle = getArguments();
        // Without arguments nothing below runs, so the views keep their layout defaults and
        // neither button gets a click listener.
        if (bundle != null) {
            String title = bundle.getString("title");
            String cancle = bundle.getString("cancle");
            String sure = bundle.getString("sure");
            mCanclable = bundle.getBoolean("canclelable");
            mOutCanclable = bundle.getBoolean("outcancle");

            if (TextUtils.isEmpty(title))
                mTitle.setVisibility(View.GONE);
            else {
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(cancle))
                mCancle.setVisibility(View.GONE);
            else {
                mCancle.setText(cancle);
                mCancle.setVisibility(View.VISIBLE);
                mCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listener is optional here; with none set the tap does nothing.
                        if (mBtnLister != null)
                            mBtnLister.cancle();
                    }
                });
            }

            if (TextUtils.isEmpty(sure))
                mSure.setVisibility(View.GONE);
            else {
                mSure.setText(sure);
                mSure.setVisibility(View.VISIBLE);
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two checks run in order: an empty name shows one toast, then
                        // CommUtils.matchStr must accept the text or a toast stating the 1 to 5
                        // Chinese character rule appears; only text passing both reaches the
                        // listener.
                        String content = mContent.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            CommUtils.showToast(getActivity(), "小号名不能为空");
                            return;
                        }

                        if (!CommUtils.matchStr(content)) {
                            CommUtils.showToast(getActivity(), "小号名必须为1-5个汉字");
                            return;
                        }

                        if (mBtnLister != null)
                            mBtnLister.sure(content);
                    }
                });
            }
        }
    }


    public interface BtnLister {

        void cancle();

        void sure(String name);
    }
}
