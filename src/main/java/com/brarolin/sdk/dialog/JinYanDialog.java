/*
 * A bottom sheet with three options and a cancel entry, opened for one entry described by
 * position, uid, nickName and isSearch. The caller builds the arguments with getBundle and sets
 * them on the fragment. onActivityCreated reads them back, and each option returns them, together
 * with a type code, to the JinYanReturn set through setLister. Unlike the other dialogs in this
 * package, it can be dismissed by the back key or an outside touch.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;

public class JinYanDialog extends DialogFragment {

    /**
     * Captured in onAttach, which runs before onCreateDialog, so the context and the inflater are
     * ready when the dialog is built.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private View mRootView;
    private int mPosition;
    private String mUid;
    private String mNickName;
    private boolean mIsSearch;
    private JinYanReturn mJinYanReturnReturn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dig = new Dialog(mContext, MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = mInflater.inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_jinyan_select"), null, false);
        dig.setContentView(mRootView);
        dig.setCanceledOnTouchOutside(true);
        dig.setCancelable(true);

        Window dialogWindow = dig.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With BOTTOM gravity, y is the gap above the bottom edge, so the sheet sits 10dp up and
        // enters with the DialogBottomAnim style.
        lp.y = CommUtils.dip2px(mContext, 10);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(MResourceUtils.getStyleId(getActivity(), "DialogBottomAnim"));

        return dig;
    }

    public void setLister(JinYanReturn jinYanReturn) {
        mJinYanReturnReturn = jinYanReturn;
    }

    /**
     * These keys must match the ones read in onActivityCreated. For example, getBundle(4, "u1",
     * "n", false) results in position 4 being passed unchanged to the callback.
     */
    public static Bundle getBundle(int position, String uid, String nickName, boolean isSearch) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("uid", uid);
        bundle.putString("nickName", nickName);
        bundle.putBoolean("isSearch", isSearch);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must hold the bundle from getBundle; a missing key reads back as 0, null
        // or false.
        mPosition = getArguments().getInt("position");
        mUid = getArguments().getString("uid");
        mNickName = getArguments().getString("nickName");
        mIsSearch = getArguments().getBoolean("isSearch");
        TextView day = MResourceUtils.getView(mRootView, "day_txt");
        TextView week = MResourceUtils.getView(mRootView, "week_txt");
        TextView year = MResourceUtils.getView(mRootView, "year_txt");
        TextView cancle = MResourceUtils.getView(mRootView, "cancle_txt");

        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then calls back. setLister must have been called beforehand,
                // because the listener is invoked without a null check. Day passes 1, week 2 and
                // year 3.
                mJinYanReturnReturn.jinyan(1, mPosition, mUid, mNickName, mIsSearch);
            }
        });

        week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mJinYanReturnReturn.jinyan(2, mPosition, mUid, mNickName, mIsSearch);
            }
        });

        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mJinYanReturnReturn.jinyan(3, mPosition, mUid, mNickName, mIsSearch);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; it sends no callback.
                dismiss();
            }
        });
    }

    public interface JinYanReturn{
        void jinyan(int type, int position, String uid, String nickName, boolean isSearch);
    }
}
