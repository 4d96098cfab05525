/*
 * Base for screen views: it keeps the activity and an inflater from the constructor, inflates the
 * root layout on demand, and owns one reusable loading dialog. showLoadingView creates that dialog
 * on first use and afterwards only updates its text and shows it again. onViewDestroy dismisses
 * and drops it, so the next show builds a new one.
 */
package com.brarolin.sdk.mvp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolin.sdk.utils.DialogUtils;
import com.brarolin.sdk.utils.MResourceUtils;

public abstract class BaseView implements IBaseView {
    private boolean mHasBack = false;
    private Dialog mDialog;
    public Context mContext;
    protected View mView;
    protected Activity mActivity;
    protected LayoutInflater mInflater;

    public BaseView(Context context) {
        mContext = context;
        // The context is cast to Activity, so a view must be given an Activity rather than another
        // Context.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * @func：设置是否能够用触屏或者物理返回关闭LoadingView，默认false。
     * @param: true可以返回，false不能返回。
     */
    public void setHasBack(boolean b) {
        // Only read when the loading dialog is first created, so changing it later does not affect
        // an existing dialog.
        mHasBack = b;
    }
    public void setDialog(Dialog dialog){
        this.mDialog = dialog;
    }

    @Override
    public View obtainRootView(int resId) {
        // Inflated with no parent, so the layout root's layout parameters are not applied; the
        // result is kept in mView for subclasses.
        mView = mInflater.inflate(resId, null);
        return mView;
    }

    @Override
    public void showLoadingView(String msg) {
        if (mDialog == null) {
            mDialog = DialogUtils.getDialogLoading(mContext,msg,mHasBack);
            mDialog.show();
        }else {
            // A null or empty msg keeps the dialog's previous text; the text view is looked up by
            // the resource name "text".
            if (!TextUtils.isEmpty(msg)){
                TextView text = (TextView) mDialog.findViewById(MResourceUtils.getViewId(mContext, "text"));
                text.setText(msg);
            }
            if (!mDialog.isShowing()){
                mDialog.show();
            }
        }


    }

    @Override
    public void dismissLoadingView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewDestroy() {
        // Dismisses a dialog that is still showing, then drops the reference.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    public abstract void setPresenter(BasePresenter presenter);
}
