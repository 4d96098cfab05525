/*
 * Runs the phone-number and SMS-code login screen as the view half of an MVP pair; its presenter
 * arrives through setPresenter. initView binds widgets by resource name and sets up click
 * handling. initData builds the clickable agreement text, may show a time-limit or ban dialog,
 * prefills the last phone number, and then picks a path in initLoginView: cloud login with
 * credentials from Constants, delayed auto login with a stored token, or the manual form. The
 * presenter answers through the contract callbacks, which pass a successful login to
 * CommUtils.loginNext or open another page through PageOperaIm. The flags mCancel, mSuccessResult
 * and mStopAuto let delayed tasks see what the user or an earlier result already did.
 */
package com.brarolin.sdk.mvp.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.QuickLoginDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RandomLoginContract;
import com.brarolin.sdk.mvp.presenter.RandomLoginPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.ThirdReportUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.emulator.EmulatorCheckUtil;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;

/**
 * Handles clicks for all eight clickable widgets itself, telling them apart by view id in onClick.
 */
public class RandomLoginView extends BaseView implements RandomLoginContract.View , View.OnClickListener{

    /**
     * Cast from the BasePresenter given to setPresenter; it must be set before initData, because
     * initLoginView may call it straight away on the cloud path.
     */
    private RandomLoginPresenter mPresenter;
    private TextView mAcountLoginTxt,mRegisterTxt,mFindTxt,mRandomBtn,mLoginBtn,mXieYiTxt,
            mVersionAutoTxt,mAutoAccountTxt,mChangeAcount,mVersionTxt,mIconTxt1,mQuickLoginTxt;
    private ImageView mSelectImg,mIconImg1,mIconImg2;
    private EditText mAccountEdit,mRandomEdit;
    private LinearLayout mLoginingLin,mLoginLin;
    /**
     * mCancel is set when the user cancels auto login, so the delayed auto-login task skips its
     * call. mSuccessResult is set on the first cloud login success so later cloud attempts do
     * nothing. mStopAuto is set when cloud credentials fail to appear within three seconds,
     * forcing the normal path.
     */
    private boolean mCancel = false,mSuccessResult = false,mStopAuto = false;
    private NormalDialog mXiaXianDialog,mForceXiaXianDialog;
    private QuickLoginDialog mQuickLoginDialog;
    /**
     * Chosen at construction: 1 shows the play-time limit dialog and 2 shows the ban dialog in
     * initData; any other value shows neither.
     */
    private int mStatus;
    /**
     * When true, a stored auto token starts a login without user input; when false, the manual
     * form is shown even if a token exists.
     */
    private boolean mAutoLogin;

    public RandomLoginView(Context context,int status,boolean autoLogin){
        super(context);
        mStatus = status;
        mAutoLogin = autoLogin;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (RandomLoginPresenter)presenter;
    }

    @Override
    public void initView() {
        // Each lookup goes by resource name against the inflated mView, so a renamed layout id
        // leaves its field null and the listener setup below fails.
        mAcountLoginTxt = MResourceUtils.getView(mView,"account_login_txt");
        mRegisterTxt = MResourceUtils.getView(mView,"register_txt");
        mFindTxt = MResourceUtils.getView(mView,"find_psd");
        mRandomBtn = MResourceUtils.getView(mView,"random_btn");
        mLoginBtn = MResourceUtils.getView(mView,"btn");
        mAccountEdit = MResourceUtils.getView(mView,"acount_edit");
        mRandomEdit = MResourceUtils.getView(mView,"random_edit");
        mSelectImg = MResourceUtils.getView(mView,"select_img");
        mXieYiTxt = MResourceUtils.getView(mView,"xieyi_txt");
        mLoginingLin = MResourceUtils.getView(mView,"lin_logining");
        mLoginLin = MResourceUtils.getView(mView,"lin_login");
        mVersionAutoTxt = MResourceUtils.getView(mView,"version_auto");
        mAutoAccountTxt = MResourceUtils.getView(mView,"auto_account");
        mChangeAcount = MResourceUtils.getView(mView,"change_acount");
        mVersionTxt = MResourceUtils.getView(mView,"version_txt");
        mIconImg2 = MResourceUtils.getView(mView,"icon_img2");
        mIconImg1 = MResourceUtils.getView(mView,"icon_img");
        mIconTxt1 = MResourceUtils.getView(mView,"icon_txt");
        mQuickLoginTxt = MResourceUtils.getView(mView,"quick_login_but");

        mAcountLoginTxt.setOnClickListener(this);
        mRegisterTxt.setOnClickListener(this);
        mFindTxt.setOnClickListener(this);
        mRandomBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mSelectImg.setOnClickListener(this);
        mChangeAcount.setOnClickListener(this);
        mQuickLoginTxt.setOnClickListener(this);

        // The guest-login entry is shown only when the global guest switch is on; its click
        // handler still checks consent and the emulator.
        if(Constants.mOpenYouke){
            mQuickLoginTxt.setVisibility(View.VISIBLE);
        }else{
            mQuickLoginTxt.setVisibility(View.GONE);
        }

        mIconImg1.setImageResource(CommUtils.getAppIcon(mContext));
        mIconTxt1.setText(CommUtils.getAppName(mContext) + "");
    }

    @Override
    public void initData() {
        String s = "同意《第三方信息共享清单》和《儿童隐私保护协议》及《用户隐私协议》 ";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        // Span offsets follow the bracketed titles in the text: index 2 is the first 《 and 13 is
        // just past its 》, covering eleven characters. 14 to 24 and 25 to 33 cover the second and
        // third titles in the same way. Editing the text means recounting these offsets.
        style.setSpan(new PartOneClick(), 2, 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new PartTwoClick(), 14, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new PartThreeClick(), 25, 33,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpans, so
        // the links would not respond.
        mXieYiTxt.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
        mXieYiTxt.setHighlightColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"transparent"));// 设置点击后的颜色为透明
        mXieYiTxt.setText(style);

        // The dialogs are added over the login screen; their sure button finishes the host
        // activity, so the form stays usable only if the user cancels.
        if(mStatus == 1){
            xiaXianDialogShow();
        }else if(mStatus == 2){
            forceXiaXianShow();
        }

        String version = "版本号：1.5.8（" + CommUtils.getVersionName(mContext) + "）";
        mVersionAutoTxt.setText(version);
        mVersionTxt.setText(version);
        // Manual form visible by default; initLoginView may swap it for the logging-in panel
        // straight after.
        mLoginLin.setVisibility(View.VISIBLE);
        mLoginingLin.setVisibility(View.GONE);
        mIconImg2.setImageResource(CommUtils.getAppIcon(mContext));
        AcountPsdBean lastRecord = SpUtils.getInstance().getLastLoginRecord();
        if(lastRecord != null){
            String acount = lastRecord.getAcount();
            // Only a last account that passes the phone-number check is prefilled, since this
            // screen logs in by SMS code and a plain username would be rejected.
            if(!TextUtils.isEmpty(acount) && CommUtils.matchPhoneStr(acount)){
                mAccountEdit.setText(acount);
            }
        }
        //登录界面
        initLoginView();
    }

    /**
     * Each of the three spans colours its title with the theme colour, removes the underline, and
     * opens the matching web page through stepWeb.
     */
    private class PartOneClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"color_theme"));
            ds.setUnderlineText(false);// 去掉下划线
        }
        @Override
        public void onClick(View widget) {
            stepWeb("第三方信息共享清单" , HttpUtils.mThirdInfo);//第三方信息共享清单
        }
    }

    private class PartTwoClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"color_theme"));
            ds.setUnderlineText(false);// 去掉下划线
        }
        @Override
        public void onClick(View widget) {
            stepWeb("儿童隐私保护协议" , HttpUtils.mChildSafe);//儿童隐私保护协议
        }
    }

    private class PartThreeClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"color_theme"));
            ds.setUnderlineText(false);// 去掉下划线
        }
        @Override
        public void onClick(View widget) {
            stepWeb("用户隐私协议" , HttpUtils.mUserSafe);//用户隐私协议
        }
    }

    /**
     * The same dialog instance is reused; its listener and arguments are reset on every call, and
     * the isAdded check stops a second add of a fragment already showing.
     */
    private void xiaXianDialogShow(){
        if(mXiaXianDialog == null){
            mXiaXianDialog = new NormalDialog();
        }

        mXiaXianDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mXiaXianDialog.dismiss();
                ((Activity)mContext).finish();
            }

            @Override
            public void cancle() {
                mXiaXianDialog.dismiss();
            }
        });

        mXiaXianDialog.setArguments(NormalDialog.getBundle("防沉迷提示","根据国家规定，未成年玩家或未实名玩家每日在线时间受限，暂时无法登录游戏。","","我知道了" , false ,false));

        if(!mXiaXianDialog.isAdded()){
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where a plain commit would throw.
            mActivity.getFragmentManager().beginTransaction().add(mXiaXianDialog, "XIAXIANDIALOG").commitAllowingStateLoss();
        }
    }

    private void forceXiaXianShow(){
        if(mForceXiaXianDialog == null){
            mForceXiaXianDialog = new NormalDialog();
        }

        mForceXiaXianDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mForceXiaXianDialog.dismiss();
                ((Activity)mContext).finish();
            }

            @Override
            public void cancle() {
                mForceXiaXianDialog.dismiss();
            }
        });

        mForceXiaXianDialog.setArguments(NormalDialog.getBundle("封禁提示","您的游戏小号已被封禁，请检查您的小号是否处于出售、违规、或者其他状况，若存在疑问请咨询官方微信公众号。","","我知道了" , false ,false));

        if(!mForceXiaXianDialog.isAdded()){
            mActivity.getFragmentManager().beginTransaction().add(mForceXiaXianDialog, "FORCEXIAXIANDIALOG").commitAllowingStateLoss();
        }
    }

    /**
     * Public entry for retrying cloud login once credentials are known, for example after the
     * three-second wait. It labels the account, and calls the presenter only when username, gid
     * and token are all non-empty and no cloud login has yet succeeded.
     */
    public void cloudLogin(){
        if(!mSuccessResult && Constants.mIsCloud){
            if(mAutoAccountTxt != null){
                if(!TextUtils.isEmpty(Constants.mCloudUserName)){
                    mAutoAccountTxt.setText(Constants.mCloudUserName);
                }else{
                    mAutoAccountTxt.setText("盒子账号");
                }
            }

            if(!TextUtils.isEmpty(Constants.mCloudUserName) && !TextUtils.isEmpty(Constants.mCloudGid) && !TextUtils.isEmpty(Constants.mCloudToken)){
                mPresenter.cloudLogin(Constants.mCloudUserName , Constants.mCloudGid , Constants.mCloudToken);
            }
        }
    }

    private void initLoginView(){
        // The cloud path runs only while mStopAuto is false, so the recursive call below falls
        // through to the normal branch instead of looping.
        if(Constants.mIsCloud && !mStopAuto){//云手机登录
            mChangeAcount.setVisibility(View.GONE);
            mLoginLin.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(Constants.mCloudUserName)){
                mAutoAccountTxt.setText(Constants.mCloudUserName);
            }else{
                mAutoAccountTxt.setText("绑定盒子账号");
            }
            mLoginingLin.setVisibility(View.VISIBLE);

            if(!mSuccessResult){
                if(!TextUtils.isEmpty(Constants.mCloudUserName) && !TextUtils.isEmpty(Constants.mCloudGid) && !TextUtils.isEmpty(Constants.mCloudToken)){
                    mPresenter.cloudLogin(Constants.mCloudUserName , Constants.mCloudGid , Constants.mCloudToken);
                }else{
                    // When credentials are missing, it waits 3000 ms on the main handler and
                    // checks again. If any is still empty and no success arrived (cloudLogin may
                    // have run in between), it sets mStopAuto and rebuilds the view in normal
                    // mode. The null check on mLoginLin guards the view's state when the task
                    // fires.
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if((TextUtils.isEmpty(Constants.mCloudUserName) || TextUtils.isEmpty(Constants.mCloudGid) || TextUtils.isEmpty(Constants.mCloudToken)) && !mSuccessResult){
                                mStopAuto = true;
                                if(mLoginLin != null){
                                    initLoginView();
                                }
                            }
                        }
                    },3000);
                }
            }

        }else{
            mChangeAcount.setVisibility(View.VISIBLE);

            // Auto login needs a stored bean with a non-empty auto token; without one the manual
            // form is shown whatever mAutoLogin says.
            final UserLoginBean auto_login = SpUtils.getInstance().getLastLoginBean();
            if(auto_login != null && !TextUtils.isEmpty(auto_login.getAuto_token())){
                if(mAutoLogin){
                    mLoginLin.setVisibility(View.GONE);
                    mLoginingLin.setVisibility(View.VISIBLE);
                    mAutoAccountTxt.setText(TextUtils.isEmpty(auto_login.getUsername())?"账号检测中...":auto_login.getUsername());

                    // The one-second delay gives the user time to tap change account; that sets
                    // mCancel, so the task then skips the presenter call.
                    mAutoAccountTxt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!mCancel){
                                mPresenter.autoLogin(auto_login.getAuto_token(),TextUtils.isEmpty(auto_login.getUsername())?"":auto_login.getUsername());
                            }
                        }
                    },1000);

                }else{
                    mLoginLin.setVisibility(View.VISIBLE);
                    mLoginingLin.setVisibility(View.GONE);
                }
            }else{
                mLoginLin.setVisibility(View.VISIBLE);
                mLoginingLin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Packs the page URL as para1 and the title as para2, then opens the floating H5 page.
     */
    private void stepWeb(String top , String url){
        FloatBean bean = new FloatBean();
        bean.setPara1(url);
        bean.setPara2(top);
        PageOperaIm.getInstance().showView(FloatType.H5_PAGE,false,bean,null, 4);
    }

    @Override
    public void getRandomSuccess() {
        // Starts a countdown on the send-code button of 60000 ms total with 1000 ms ticks; a new
        // instance is made on each success.
        new CountDownTimerUtils(mContext,mRandomBtn, 60000, 1000).start();
    }

    @Override
    public void smsLoginSuccess(UserLoginBean bean,String acount) {
        // A register value of 1 means the phone number was new, so the user goes to set a password
        // with the mobile number and registration token. Any other value logs in directly.
        if(bean.getRegister() == 1){
            FloatBean floatBean = new FloatBean();
            floatBean.setPara1(bean.getMobile());
            floatBean.setPara2(bean.getRegToken());
            PageOperaIm.getInstance().showView(FloatType.REGISTER_SET_PASSWORD,false,floatBean,null, 4);
        }else{
            CommUtils.loginNext(mContext,bean,acount,"");
        }
    }

    private void getRandom(){
        String acount = mAccountEdit.getText().toString();
        if(TextUtils.isEmpty(acount)){
            showToast("请输入手机号码");
            return;
        }
        // Sends the code with the purpose "login". Consent is checked by onClick before it gets
        // here, not inside this method.
        mPresenter.getRandom(acount,"login");
    }

    private void login(){
        String acount = mAccountEdit.getText().toString();
        if(TextUtils.isEmpty(acount)){
            showToast("请输入手机号码");
            return;
        }
        String random = mRandomEdit.getText().toString();
        if(TextUtils.isEmpty(random)){
            showToast("请输入验证码");
            return;
        }
        // Consent is stored as the checkbox's content description, so only the exact string "yes"
        // counts as agreed.
        if(!mSelectImg.getContentDescription().toString().equals("yes")){
            showToast("请先阅读并同意协议内容");
            return ;
        }
        mPresenter.smsLogin(acount,random);
    }

    @Override
    public void autoLoginSuccess(UserLoginBean bean,String acount) {
        CommUtils.loginNext(mContext,bean,acount,"");
    }

    @Override
    public void cloudLoginSuccess(UserLoginBean bean){
        // Only the first success is passed to loginNext; a duplicate callback from cloudLogin and
        // initLoginView both firing is dropped.
        if(!mSuccessResult){
            CommUtils.loginNext(mContext,bean,"","");
            mSuccessResult = true;
        }
    }

    @Override
    public void autoLoginFail() {
        // Reveals the manual form with the same fade used by the change-account button, then tells
        // the user to log in by hand.
        changeAcount();
        showToast("自动登录失败，请输入账号密码登录");
    }

    private void changeAcount(){
        // Two chained 500 ms fades: the logging-in panel fades out first, and on its end it is set
        // GONE and the form fades in. The form is made visible at alpha 0 when the first fade
        // starts, so it does not flash at full opacity.
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLoginLin, "alpha", 0f, 1f);
        animator1.setDuration(500);

        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLoginingLin, "alpha", 1f, 0f);
        animator2.setDuration(500);
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mLoginLin.setAlpha(0f);
                mLoginLin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mLoginingLin.setVisibility(View.GONE);
                animator1.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator2.start();
    }

    @Override
    public void quikLoginSuccess(UserLoginBean bean) {//游客登录之后
        // A null bean or username gives an empty account for the registration report, not an
        // exception.
        String acount = (bean == null || bean.getUsername() == null)?"":bean.getUsername();
        // Guest login counts as a registration, so the register event goes to each reporting
        // channel before the credential dialog appears.
        UMUtils.registerMaiDian(mContext,acount, CommUtils.getDeviceId(),CommUtils.getChannelId());
        ThirdReportUtils.reportInfo(mContext, ThirdReportUtils.REGISTER,"");
        ThirdSdkReport.dyRegisterReport("游客注册");
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.aliRegister("游客注册");
        ThirdSdkReport.baiduRegister();

        quickLoginShow(bean);
    }

    private void quickLoginShow(final UserLoginBean bean){
        String acount = "";
        String psd = "";
        if(bean != null){
            acount = (bean.getUsername() == null)?"":bean.getUsername();
            psd = (bean.getPassWord() == null)?"":bean.getPassWord();
        }
        // The generated account and password are shown to the user in the dialog; they are passed
        // on to loginNext only when the dialog button is tapped.
        String msg = "\n账号：" + acount + "\n密码：" + psd;

        if(mQuickLoginDialog == null){
            mQuickLoginDialog = new QuickLoginDialog();
        }

        mQuickLoginDialog.setLister(new QuickLoginDialog.BtnLister() {
            @Override
            public void click() {
                mQuickLoginDialog.dismiss();
                // Login continues only from this button, so the guest session is not handed on
                // until the user acknowledges the credentials.
                quickLoginNext(bean);
            }
        });

        mQuickLoginDialog.setArguments(QuickLoginDialog.getBundle(msg));

        if(!mQuickLoginDialog.isAdded()){
            ((Activity)mContext).getFragmentManager().beginTransaction().add(mQuickLoginDialog, "quickLoginShow").commitAllowingStateLoss();
        }
    }

    private void quickLoginNext(UserLoginBean bean){
        String acount = "";
        String psd = "";
        if(bean != null){
            acount = (bean.getUsername() == null)?"":bean.getUsername();
            psd = (bean.getPassWord() == null)?"":bean.getPassWord();
        }
        CommUtils.loginNext(mContext,bean,acount,psd);
    }

    @Override
    public void onClick(View view) {
        // When CommUtils.isFastClick returns false the tap is dropped, so rapid repeat taps do not
        // fire twice.
        if (!CommUtils.isFastClick()) {//点击判断
            return;
        }

        if(view.getId() == mAcountLoginTxt.getId()){
            PageOperaIm.getInstance().showView(FloatType.ACCOUNT_LOGIN_FLOAT,false,null,null,1);
        }else if(view.getId() == mRegisterTxt.getId()){
            PageOperaIm.getInstance().showView(FloatType.REGISTER_FLOAT,false,null,null,4);
        }else if(view.getId() == mFindTxt.getId()){
            PageOperaIm.getInstance().showView(FloatType.FIND_PSD_ONE,false,null,null,4);
        }else if(view.getId() == mRandomBtn.getId()){
            // Requesting a code needs consent too, checked here because getRandom does not check
            // it.
            if(!mSelectImg.getContentDescription().toString().equals("yes")){
                showToast("请先阅读并同意协议内容");
                return ;
            }
            getRandom();
        }else if(view.getId() == mLoginBtn.getId()){
            login();
        }else if(view.getId() == mSelectImg.getId()){
            // Toggles between the "no" and "yes" states, swapping the icon to match; a description
            // that is neither leaves the checkbox unchanged.
            String des = mSelectImg.getContentDescription().toString();
            if(des.equals("no")){
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
                mSelectImg.setContentDescription("yes");
            }else if(des.equals("yes")){
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
                mSelectImg.setContentDescription("no");
            }
        }else if(view.getId() == mChangeAcount.getId()){//取消自动登录
            // Tells the presenter to cancel, sets mCancel for a delayed auto-login task still
            // pending, then animates to the manual form.
            mPresenter.cancleAutoLogin();
            mCancel = true;
            changeAcount();
        }else if(view.getId() == mQuickLoginTxt.getId()){//游客登录
            // Emulator detection runs before the consent check, so on an emulator the user sees
            // the emulator message even without consent.
            boolean emulator = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext, null);
            if(emulator){//模拟器的时候
                showToast("模拟器无法游客登录，请使用手机操作！");
                return ;
            }
            if(!mSelectImg.getContentDescription().toString().equals("yes")){
                showToast("请先阅读并同意协议内容");
                return ;
            }
            mPresenter.quikLogin();
        }

    }
}
