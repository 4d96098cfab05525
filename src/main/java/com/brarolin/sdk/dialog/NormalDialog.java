/*
 * A generic message dialog with up to two buttons, set up entirely from the argument bundle built
 * by getBundle or getBundleCenter. onCreateDialog reads the back-key and outside-touch flags and
 * sizes the window. onActivityCreated fills in the title, content and button labels, hiding any
 * element whose text is empty, and sends button clicks to the BtnLister given to setLister. The
 * buttons never dismiss the dialog themselves, so the listener decides when it closes.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

public class NormalDialog extends DialogFragment {

    private View mRootView;

    private TextView mTitle;
    private TextView mContent;
    private TextView mCancle;
    private TextView mSure;

    private MyScrollView mMyScrollView;

    /**
     * Both flags default to false, so a dialog with no arguments ignores both back and outside
     * touches.
     */
    private boolean mCanclable;//是否可以返回键取消
    private boolean mOutCanclable;//点击外部是否取消
    private boolean mContentCenter;//是否居中显示

    private BtnLister mBtnLister;

    public void setLister(BtnLister btnLister) {
        mBtnLister = btnLister;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_normal"), null, false);
        dialog.setContentView(mRootView);
        Bundle args = getArguments();
        if (args != null) {
            mCanclable = args.getBoolean("canclelable");
            mOutCanclable = args.getBoolean("outcancle");
        }
        if (mOutCanclable) {
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (mCanclable) {
            // This is the DialogFragment's setCancelable, which is separate from the outside-touch
            // setting above.
            setCancelable(true);
        } else {
            setCancelable(false);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // When not cancelable, back is consumed so the default cancel never sees it. When
                // cancelable, the listener returns false and normal back handling closes the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !mCanclable;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Same sizing as the other dialogs: for example, 1080px minus 40dp at density 3 gives
        // 960px, with the height wrapping the content.
        int width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.width = width;
        lp.height = -2;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * These keys must match the reads in onCreateDialog and onActivityCreated, including the
     * spellings "canclelable" and "outcancle". Content here is left-aligned.
     */
    public static Bundle getBundle(String title, String content, String cancle, String sure, boolean canclable, boolean outCancle) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("cancle", cancle);
        bundle.putString("sure", sure);
        bundle.putBoolean("contentCenter", false);
        bundle.putBoolean("canclelable", canclable);
        bundle.putBoolean("outcancle", outCancle);
        return bundle;
    }

    /**
     * Writes the same keys as getBundle but sets contentCenter to true, so the content is centred.
     */
    public static Bundle getBundleCenter(String title, String content, String cancle, String sure, boolean canclable, boolean outCancle) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("cancle", cancle);
        bundle.putString("sure", sure);
        bundle.putBoolean("contentCenter", true);
        bundle.putBoolean("canclelable", canclable);
        bundle.putBoolean("outcancle", outCancle);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitle = MResourceUtils.getView(mRootView, "title");
        mContent = MResourceUtils.getView(mRootView, "content");
        mCancle = MResourceUtils.getView(mRootView, "cancle");
        mSure = MResourceUtils.getView(mRootView, "sure");
        mMyScrollView = MResourceUtils.getView(mRootView, "scroll");
        // The scroll area's maximum height comes from the portrait screen width minus 215dp. For
        // example, 1080 - 645 = 435px at density 3.
        int height = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 215);
        mMyScrollView.setMaxHeight(height);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String titleStr = bundle.getString("title");
            String contentStr = bundle.getString("content");
            String cancleStr = bundle.getString("cancle");
            String sureStr = bundle.getString("sure");
            mContentCenter = bundle.getBoolean("contentCenter");
            // Empty content leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(contentStr)) {
                mContent.setText(contentStr);
            }
            if (mContentCenter) {
                mContent.setGravity(Gravity.CENTER);
            } else {
                mContent.setGravity(Gravity.LEFT);
            }
            if (TextUtils.isEmpty(titleStr)) {
                mTitle.setVisibility(View.GONE);
            } else {
                mTitle.setText(titleStr);
                mTitle.setVisibility(View.VISIBLE);
            }
            // An empty label hides the button and attaches no listener. For example, passing null
            // for cancle gives a dialog with only the confirm button.
            if (TextUtils.isEmpty(cancleStr)) {
                mCancle.setVisibility(View.GONE);
            } else {
                mCancle.setText(cancleStr);
                mCancle.setVisibility(View.VISIBLE);
                mCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a tap does nothing and the dialog stays open.
                        if (mBtnLister != null) {
                            mBtnLister.cancle();
                        }
                    }
                });
            }
            if (TextUtils.isEmpty(sureStr)) {
                mSure.setVisibility(View.GONE);
            } else {
                mSure.setText(sureStr);
                mSure.setVisibility(View.VISIBLE);
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnLister != null) {
                            mBtnLister.sure();
                        }
                    }
                });
            }
        }
    }


    /**
     * These are called only from button taps; closing by back key or outside touch calls neither.
     */
    public interface BtnLister {
        void sure();

        void cancle();
    }
}
