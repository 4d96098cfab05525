/*
 * Drives a plain account registration form. The account field is checked on every edit; when its
 * format passes, the presenter checks the account and answers through checkFail or checkOk, which
 * share one error icon and text line. Submitting runs register, which rejects emulators, validates
 * all three fields and the agreement toggle, then calls normalRegister on the presenter.
 * normalRegisterSuccess reports the registration and continues to login through
 * CommUtils.loginNext. setPresenter must be called before any edit or submit, and initView before
 * initData, because initData binds listeners to the views that initView finds.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.NormalRegisterContract;
import com.brarolin.sdk.mvp.presenter.NormalRegisterPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ThirdReportUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.emulator.EmulatorCheckUtil;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;

import java.util.regex.Pattern;

public class NormalRegisterView extends BaseView implements NormalRegisterContract.View, View.OnClickListener {

    private ImageView mTopReturn;
    private TextView mContentTitle;
    private EditText mAccountTxt, mPsdTxt, mPsdAginTxt;
    private TextView mBtn, mXieYiTxt;
    /**
     * The agreement toggle. Its content description, "yes" or "no", is the only record of whether
     * the user agreed.
     */
    private ImageView mOvalImg;
    private ImageView mErroImg;
    private TextView mErroTxt;
    private NormalRegisterPresenter mPresenter;

    public NormalRegisterView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast is needed because checkUser and normalRegister belong to
        // NormalRegisterPresenter; a presenter of any other type throws ClassCastException.
        mPresenter = (NormalRegisterPresenter) basePresenter;
    }

    @Override
    public void initView() {
        mOvalImg = MResourceUtils.getView(mView, "oval_img");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mBtn = MResourceUtils.getView(mView, "btn");
        mXieYiTxt = MResourceUtils.getView(mView, "xieyi_txt");
        mAccountTxt = MResourceUtils.getView(mView, "account_edit");
        mPsdTxt = MResourceUtils.getView(mView, "psd_edit");
        mPsdAginTxt = MResourceUtils.getView(mView, "psd_edit_2");
        mErroImg = MResourceUtils.getView(mView, "erro_img");
        mErroTxt = MResourceUtils.getView(mView, "erro_txt");
        mAccountTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = editable.toString();
                // Matches any single character in the CJK unified ideograph range; find() fails
                // the account if even one such character appears.
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");//中文
                if (!TextUtils.isEmpty(account)) {
                    // Only the length and that range are tested here. For example, "abc12" has 5
                    // characters and shows the error, while "abcdef" clears it and is sent to the
                    // presenter's checkUser.
                    if (account.length() < 6 || account.length() > 12 || pattern.matcher(account).find()) {
                        mErroImg.setVisibility(View.VISIBLE);
                        mErroImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_erro_input"));
                        mErroTxt.setVisibility(View.VISIBLE);
                        mErroTxt.setText("账号只能由6到12位英文或数字组成");
                    } else {
                        mErroImg.setVisibility(View.GONE);
                        mErroTxt.setVisibility(View.GONE);
                        mPresenter.checkUser(account);
                    }
                } else {
                    // Clearing the field hides any earlier error or success mark.
                    mErroImg.setVisibility(View.GONE);
                    mErroTxt.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        mTopReturn.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mXieYiTxt.setOnClickListener(this);
        mOvalImg.setOnClickListener(this);
        mContentTitle.setText("普通注册");
    }

    private void register() {
        // The emulator check comes first, so on an emulator no field validation runs and this is
        // the only toast.
        if (EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext, null)) {
            showToast("模拟器无法注册，请使用手机注册！");
            return;
        }

        String account = mAccountTxt.getText().toString();
        String psd = mPsdTxt.getText().toString();
        String psdAgin = mPsdAginTxt.getText().toString();
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");//中文
        // Checks run in a fixed order and stop at the first failure, so only one toast shows:
        // empty fields, then account format, password format, match, and finally agreement.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(psdAgin)) {
            showToast("请输入确认密码");
            return;
        }
        if (account.length() < 6 || account.length() > 12 || pattern.matcher(account).find()) {
            showToast("账号只能由6到12位英文或数字组成");
            return;
        }
        //密码验证
        if (psd.length() < 6 || psd.length() > 16 || pattern.matcher(psd).find()) {
            showToast("密码只能由6到16位英文或数字组成");
            return;
        }
        // Compared only after both format checks, so "abc123" against "abc124" reports the
        // mismatch only once the first password is well formed.
        if (!psd.equals(psdAgin)) {
            showToast("两次密码不一致");
            return;
        }
        // Requires oval_img to have a content description, set either in the layout or by
        // ovalChange; a null one throws here.
        if (mOvalImg.getContentDescription().toString().equals("no")) {
            showToast("您还未同意《用户注册协议》");
            return;
        }
        // The outcome comes back through normalRegisterSuccess.
        mPresenter.normalRegister(account, psd);
    }

    private void ovalChange() {
        String tag = mOvalImg.getContentDescription().toString();
        // Flips between "no" and "yes" and swaps the icon to match; any other description leaves
        // the toggle unchanged.
        if (tag.equals("no")) {
            mOvalImg.setContentDescription("yes");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
        } else if (tag.equals("yes")) {
            mOvalImg.setContentDescription("no");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
        }
    }

    @Override
    public void normalRegisterSuccess(UserLoginBean bean, String user, String psd) {
        showToast("注册成功");
        // Reporting calls run before loginNext. They receive the account name, device and channel
        // ids or fixed labels, never the password.
        UMUtils.registerMaiDian(mContext, user, CommUtils.getDeviceId(), CommUtils.getChannelId());
        ThirdReportUtils.reportInfo(mContext, ThirdReportUtils.REGISTER, "");
        ThirdSdkReport.dyRegisterReport("普通注册");
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.aliRegister("普通注册");
        ThirdSdkReport.baiduRegister();
        // Passes the new account and password on, so the login step continues with the credentials
        // just registered.
        CommUtils.loginNext(mContext, bean, user, psd);
    }

    @Override
    public void checkFail(String msg) {
        mErroImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_erro_input"));
        mErroImg.setVisibility(View.VISIBLE);
        // The error icon always shows; the text line shows only when the presenter gave a
        // non-empty message.
        if (!TextUtils.isEmpty(msg)) {
            mErroTxt.setVisibility(View.VISIBLE);
            mErroTxt.setText(msg);
        } else {
            mErroTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkOk() {
        // Reuses the error ImageView with a success icon and hides any earlier message.
        mErroImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_success_input"));
        mErroImg.setVisibility(View.VISIBLE);
        mErroTxt.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Every click passes the fast-click gate first; a false result drops it.
        if (!CommUtils.isFastClick()) {
            return;
        }
        // Dispatch compares the ids of the stored views, so each of them needs a distinct id.
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(FloatType.REGISTER_FLOAT, true, null, null, 5);
        } else if (v.getId() == mBtn.getId()) {
            register();
        } else if (v.getId() == mOvalImg.getId()) {
            ovalChange();
        } else if (v.getId() == mXieYiTxt.getId()) {
            // The agreement page gets its address in para1 and its title in para2.
            FloatBean floatBean = new FloatBean();
            floatBean.setPara1(HttpUtils.mUserRegister);
            floatBean.setPara2("用户注册协议");
            PageOperaIm.getInstance().showView(FloatType.H5_PAGE, false, floatBean, null, 4);
        }
    }
}
