/*
 * Login screen for account and password, shown inside the SDK's floating pages. initView binds
 * views by resource name and routes their clicks to onClick. initData builds the clickable
 * agreement text, shows the version and prefills the last saved account and password from SpUtils.
 * A login click validates input and calls AccountLoginPresenter.acountLogin; its success comes
 * back through acountLoginSuccess to CommUtils.loginNext. Saved accounts are listed in a lazily
 * built PopupWindow, and deleting one goes through a reused NormalDialog that rewrites the stored
 * list.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.LoginRecordAdapter;
import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.AccountLoginContract;
import com.brarolin.sdk.mvp.presenter.AccountLoginPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AccountLoginView extends BaseView implements AccountLoginContract.View, View.OnClickListener {

    /**
     * Set by setPresenter; loginClick dereferences it, so it must be set before any login click.
     */
    private AccountLoginPresenter mPresenter;
    private TextView mLoginBtn, mVersionTxt, mRegisterTxt, mFindTxt, mRandomLoginTxt, mXieYiTxt;
    private EditText mAcountEdit, mPsdEdit;
    private ScrollView mScrollView;
    private ImageView mChaImg1, mChaImg2, mMoreImg, mEyeImg, mSelectImg, mIconImg1;
    private TextView mIconTxt1;
    /**
     * mRecordAdapter, mRecordPopup and mDeleteDialog are each built on first use and reused on
     * later calls.
     */
    private LoginRecordAdapter mRecordAdapter;
    private PopupWindow mRecordPopup;
    private NormalDialog mDeleteDialog;

    public AccountLoginView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires an AccountLoginPresenter; any other BasePresenter throws
        // ClassCastException.
        this.mPresenter = (AccountLoginPresenter) presenter;
    }

    @Override
    public void initView() {
        // Each view is looked up by resource name and dereferenced below, so renaming a layout id
        // breaks this method.
        mScrollView = MResourceUtils.getView(mView, "scroll");
        mLoginBtn = MResourceUtils.getView(mView, "btn");
        mVersionTxt = MResourceUtils.getView(mView, "version_txt");
        mAcountEdit = MResourceUtils.getView(mView, "acount_edit");
        mPsdEdit = MResourceUtils.getView(mView, "psd_edit");
        mChaImg1 = MResourceUtils.getView(mView, "cha_1");
        mChaImg2 = MResourceUtils.getView(mView, "cha_2");
        mMoreImg = MResourceUtils.getView(mView, "more_img");
        mEyeImg = MResourceUtils.getView(mView, "yanjing_img");
        mRandomLoginTxt = MResourceUtils.getView(mView, "random_login_txt");
        mRegisterTxt = MResourceUtils.getView(mView, "register_txt");
        mFindTxt = MResourceUtils.getView(mView, "find_psd");
        mSelectImg = MResourceUtils.getView(mView, "select_img");
        mXieYiTxt = MResourceUtils.getView(mView, "xieyi_txt");
        mIconImg1 = MResourceUtils.getView(mView, "icon_img");
        mIconTxt1 = MResourceUtils.getView(mView, "icon_txt");

        // All these listeners go to this class's onClick, which tells the views apart by id.
        // mXieYiTxt is not registered, because its spans handle its taps.
        mLoginBtn.setOnClickListener(this);
        mChaImg1.setOnClickListener(this);
        mChaImg2.setOnClickListener(this);
        mMoreImg.setOnClickListener(this);
        mEyeImg.setOnClickListener(this);
        mRandomLoginTxt.setOnClickListener(this);
        mRegisterTxt.setOnClickListener(this);
        mFindTxt.setOnClickListener(this);
        mSelectImg.setOnClickListener(this);

        mIconImg1.setImageResource(CommUtils.getAppIcon(mContext));
        mIconTxt1.setText(CommUtils.getAppName(mContext) + "");
    }

    @Override
    public void initData() {
        String str = "同意《第三方信息共享清单》和《儿童隐私保护协议》及《用户隐私协议》 ";
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // Span offsets are character indices into str, with the end excluded. Range 2–13 covers
        // 《第三方信息共享清单》 (index 2 is its 《, 12 its 》), 14–24 covers the second bracketed title and
        // 25–33 the third. Editing the text means recounting all three ranges.
        style.setSpan(new PartOneClick(), 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new PartTwoClick(), 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new PartThreeClick(), 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight color hides the press highlight on a tapped link.
        mXieYiTxt.setMovementMethod(LinkMovementMethod.getInstance());
        mXieYiTxt.setHighlightColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "transparent"));
        mXieYiTxt.setText(style);

        String versionText = "版本号：1.5.8（" + CommUtils.getVersionName(mContext) + "）";
        mVersionTxt.setText(versionText);

        // Prefills both fields from the last stored record; any null part becomes an empty field.
        AcountPsdBean lastLoginBean = SpUtils.getInstance().getLastLoginRecord();
        if (lastLoginBean != null) {
            mAcountEdit.setText(lastLoginBean.getAcount() != null ? lastLoginBean.getAcount() : "");
            mPsdEdit.setText(lastLoginBean.getPsd() != null ? lastLoginBean.getPsd() : "");
        }
    }

    /**
     * Each of the three span classes colors its link with color_theme, removes the underline and
     * opens its agreement page through stepWeb.
     */
    private class PartOneClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            ds.setUnderlineText(false);    //设置下划线
        }

        @Override
        public void onClick(View widget) {
            stepWeb("第三方信息共享清单", HttpUtils.mThirdInfo);
        }
    }

    private class PartTwoClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            ds.setUnderlineText(false);    //设置下划线
        }

        @Override
        public void onClick(View widget) {
            stepWeb("儿童隐私保护协议", HttpUtils.mChildSafe);
        }
    }

    private class PartThreeClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            ds.setUnderlineText(false);    //设置下划线
        }

        @Override
        public void onClick(View widget) {
            stepWeb("用户隐私协议", HttpUtils.mUserSafe);
        }
    }

    /**
     * Puts the url in para1 and the title in para2 of a FloatBean, then asks PageOperaIm to show
     * the H5_PAGE float with it.
     */
    private void stepWeb(String name, String url) {
        FloatBean bean = new FloatBean();
        bean.setPara1(url);
        bean.setPara2(name);
        PageOperaIm.getInstance().showView(FloatType.H5_PAGE, false, bean, null, 4);
    }

    /**
     * The eye icon's content description holds the visibility state. "yes" means the password is
     * currently visible, so a click hides it and stores "no"; any other value makes it visible and
     * stores "yes".
     */
    private void showPassWord() {
        if (mEyeImg.getContentDescription().toString().equals("yes")) {
            mEyeImg.setContentDescription("no");
            mEyeImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_eye_close"));
            mPsdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = mPsdEdit.getText();
            // Puts the cursor back at the end of the text after the input type changes, so typing
            // continues where it was.
            Selection.setSelection(etable, etable.length());
        } else {
            mEyeImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_eye_open"));
            mEyeImg.setContentDescription("yes");
            mPsdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = mPsdEdit.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    /**
     * Checks run in the order account, password, agreement; the first failure shows a toast and
     * sends no request. For example, an empty account with a filled password only reports the
     * missing account.
     */
    private void loginClick() {
        String acount = mAcountEdit.getText().toString();
        if (TextUtils.isEmpty(acount)) {
            showToast("请输入账号或手机号");
            return;
        }
        String psd = mPsdEdit.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            showToast("请输入密码");
            return;
        }
        // The agreement counts as accepted only when the checkbox's content description is exactly
        // "yes".
        if (!mSelectImg.getContentDescription().toString().equals("yes")) {
            showToast("请先阅读并同意协议内容");
            return;
        }
        mPresenter.acountLogin(acount, psd);
    }

    /**
     * Shows the saved accounts; with no saved record it only shows a toast and creates nothing.
     */
    private void showRecordPop() {
        ArrayList<AcountPsdBean> list = SpUtils.getInstance().getLoginRecord();
        if (list == null || list.size() == 0) {
            showToast("暂无账号记录");
            return;
        }
        // The popup is three quarters of the scroll view's width and 190 dp tall; these sizes are
        // set only when the popup is first created.
        int width = mScrollView.getWidth() * 3 / 4;
        int height = CommUtils.dip2px(mContext, 190);

        if (mRecordAdapter == null) {
            mRecordAdapter = new LoginRecordAdapter(mContext, new LoginRecordAdapter.BtnLister() {
                @Override
                public void itemClick(AcountPsdBean psdBean) {
                    // Picking a record closes the popup and fills both fields, using empty text
                    // for missing values. The popup exists by then, because the adapter is only
                    // ever shown inside it.
                    if (mRecordPopup.isShowing()) {
                        mRecordPopup.dismiss();
                    }
                    mAcountEdit.setText(psdBean != null && psdBean.getAcount() != null ? psdBean.getAcount() : "");
                    mPsdEdit.setText(psdBean != null && psdBean.getPsd() != null ? psdBean.getPsd() : "");
                }

                @Override
                public void delete(int position, ArrayList<AcountPsdBean> list) {
                    deleteDialogShow(mContext, position, list);
                }
            });
        }
        if (mRecordPopup == null) {
            View contentView = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "pop_more_acount"), null);
            RecyclerView recycle = MResourceUtils.getView(contentView, "recycle");
            ImageView arrowImg = MResourceUtils.getView(contentView, "arrow_img");
            arrowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecordPopup.isShowing()) {
                        mRecordPopup.dismiss();
                    }
                }
            });
            // 使用LinearLayoutManager排版
            recycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recycle.setAdapter(mRecordAdapter);
            mRecordPopup = new PopupWindow(contentView, width, height);
            // The transparent background drawable, together with setOutsideTouchable, lets a touch
            // outside the popup dismiss it.
            mRecordPopup.setBackgroundDrawable(new ColorDrawable(0));
            // 点击外部是否销毁
            mRecordPopup.setOutsideTouchable(true);
            // 自身的触摸事件
            mRecordPopup.setTouchable(true);
            mRecordPopup.setContentView(contentView);

        } else {
            // Later calls reuse the existing popup and only ask the adapter to reload through
            // setData.
            mRecordAdapter.setData();
        }

        int[] loction = new int[2];
        mView.getLocationOnScreen(loction);
        // Centers the popup over mView in screen coordinates. Example: mView at x 0 with width
        // 1000 and a popup width of 600 gives x = 0 + 500 − 300 = 200.
        int x = loction[0] + mView.getWidth() / 2 - width / 2;
        int y = loction[1] + mView.getHeight() / 2 - height / 2;
        // Gravity 0 means no gravity, so x and y are offsets from the top-left.
        mRecordPopup.showAtLocation(mView, 0, x, y);
    }

    /**
     * One dialog instance is reused. The listener is replaced on every call, so sure() acts on the
     * position and list of the latest request.
     */
    private void deleteDialogShow(Context context, int position, ArrayList<AcountPsdBean> list) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new NormalDialog();
        }
        mDeleteDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                // The bounds check skips removal when position is no longer in the list. Removal
                // is by object, so the first element equal to the one at position goes, and the
                // shortened list is saved. Removing the last record also clears the stored
                // last-login bean and record.
                if (list != null && list.size() > position) {
                    list.remove(list.get(position));
                    SpUtils.getInstance().setLoginRecord(list);
                    if (list.size() == 0) {
                        SpUtils.getInstance().clearLastLoginBean();
                        SpUtils.getInstance().clearLastLoginRecord();
                    }
                }
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyDataSetChanged();
                }
                mDeleteDialog.dismiss();
            }

            @Override
            public void cancle() {
                mDeleteDialog.dismiss();
            }
        });
        // The account in the message falls back to an empty string when the position is out of
        // range or the record has no account.
        String accountStr = "";
        if (list != null && list.size() > position) {
            AcountPsdBean item = list.get(position);
            if (item != null && item.getAcount() != null) {
                accountStr = item.getAcount();
            }
        }
        String message = "删除账号记录，账号将移出账号记录列表，确定删除账号 " + accountStr + " 的记录？";
        mDeleteDialog.setArguments(NormalDialog.getBundle("删除账号记录", message, "取消", "确定", false, false));
        // isAdded keeps the same fragment from being added twice while it is showing.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        if (!mDeleteDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mDeleteDialog, "deleteDialogShow").commitAllowingStateLoss();
        }
    }

    @Override
    public void acountLoginSuccess(UserLoginBean userLoginBean, String acount, String psd) {
        // Passes the server reply, along with the account and password typed at login, to
        // CommUtils.loginNext.
        CommUtils.loginNext(mContext, userLoginBean, acount, psd);
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped when CommUtils.isFastClick() returns false.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mLoginBtn.getId()) {
            loginClick();
        } else if (v.getId() == mChaImg1.getId()) {
            mAcountEdit.setText("");
        } else if (v.getId() == mChaImg2.getId()) {
            mPsdEdit.setText("");
        } else if (v.getId() == mMoreImg.getId()) {
            showRecordPop();
        } else if (v.getId() == mEyeImg.getId()) {
            showPassWord();
        } else if (v.getId() == mRandomLoginTxt.getId()) {
            PageOperaIm.getInstance().showView(FloatType.RANDOM_LOGIN_FLOAT, false, null, null, 1);
        } else if (v.getId() == mRegisterTxt.getId()) {
            PageOperaIm.getInstance().showView(FloatType.REGISTER_FLOAT, false, null, null, 4);
        } else if (v.getId() == mFindTxt.getId()) {
            PageOperaIm.getInstance().showView(FloatType.FIND_PSD_ONE, false, null, null, 4);
        } else if (v.getId() == mSelectImg.getId()) {
            // Toggles the agreement state between "no" and "yes" and swaps the icon to match. Any
            // other description leaves it unchanged, and loginClick then treats the agreement as
            // not accepted.
            String select = mSelectImg.getContentDescription().toString();
            if (select.equals("no")) {
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
                mSelectImg.setContentDescription("yes");
            } else if (select.equals("yes")) {
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
                mSelectImg.setContentDescription("no");
            }
        }
    }
}
