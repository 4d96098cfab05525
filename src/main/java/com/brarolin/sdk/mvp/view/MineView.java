/*
 * An account panel: a header with avatar, VIP badge and two balances, a three-column grid of
 * feature entries and two confirm dialogs. initData may run repeatedly; each run rebuilds mListUse
 * from the switches in Constants.mOpenBean and the login data in Constants.mLoginBean. Grid taps
 * go to PageOperaIm pages, to the recording or point-click logic, or to the presenter for
 * real-name status, whose answer returns through getRealNameSuccess. setPresenter must run before
 * a real-name entry is tapped, since mPresenter is assigned only there. The header's switch area
 * opens a confirm dialog that logs out with false, while setDefaultReturn logs out with true.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MineAdapter;
import com.brarolin.sdk.bean.MineBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.MineContract;
import com.brarolin.sdk.mvp.presenter.MinePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.ArrayList;
import java.util.List;

public class MineView extends BaseView implements MineContract.View ,View.OnClickListener {

    private NewCircleView mHeadImg;
    private TextView mAccountTxt,mPtbTxt,mDjqTxt,mMoreTxt;
    private ImageView mHeadVipImg;
    private LinearLayout mChangeLin;
    private RecyclerView mRecycle;
    private MineAdapter mMineAdapter;
    /**
     * The same list instance is handed to the adapter when it is created and is cleared and
     * refilled on each initData.
     */
    private List<MineBean> mListUse=new ArrayList<>();
    private MinePresenter mPresenter;
    /**
     * Both dialogs are created lazily and reused; their listener and arguments are reset on every
     * show.
     */
    private NormalDialog mNormalDialog,mDownBoxDialog;

    /**
     * Item ids stored in each MineBean; the grid click handler matches them with equals, so they
     * must stay distinct.
     */
    private final String mGongGao="gongGao";
    private final String mAccountManager="accountManager";
    private final String mPhoneBind="phoneBind";
    private final String mRealName="realName";
    private final String mMoreGame="moreGame";
    private final String mOpenApp="openApp";
    private final String mLianDian="linePoint";

    public MineView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter that is not a MinePresenter throws ClassCastException here.
        mPresenter=(MinePresenter)presenter;
    }

    @Override
    public void initView() {
        mHeadImg= MResourceUtils.getView(mView,"head_img");
        mAccountTxt= MResourceUtils.getView(mView,"account_name");
        mPtbTxt= MResourceUtils.getView(mView,"ptb_txt");
        mDjqTxt= MResourceUtils.getView(mView,"djq_txt");
        mChangeLin= MResourceUtils.getView(mView,"switch_lin");
        mRecycle= MResourceUtils.getView(mView,"recycle");
        mHeadVipImg= MResourceUtils.getView(mView,"vip_img");
        mMoreTxt= MResourceUtils.getView(mView,"more_txt");

        // Only these two views take clicks directly; grid taps arrive through the adapter
        // callback.
        mChangeLin.setOnClickListener(this);
        mMoreTxt.setOnClickListener(this);

    }

    @Override
    public void initData() {
        if(CommUtils.userIsVip()){
            mHeadVipImg.setVisibility(View.VISIBLE);
            CommUtils.loadImgLocal(mContext,MResourceUtils.getDrawableId(mContext,"icon_yueka_head"),mHeadVipImg);
        }else{
            mHeadVipImg.setVisibility(View.GONE);
        }

        // With no login bean the account line keeps whatever text it had, while both balances
        // reset to zero.
        if(Constants.mLoginBean!=null){
            CommUtils.loadImgDefault(mContext,Constants.mLoginBean.getAvatar(),mHeadImg,MResourceUtils.getDrawableId(mContext,"default_head"));
            mAccountTxt.setText("账户："+CommUtils.operatePhone(Constants.mLoginBean.getUsername()));
            // Empty values fall back to defaults: an empty getDjq() shows "代金券：0.00" and an empty
            // getPtb() shows "平台币：0".
            mPtbTxt.setText("平台币："+(TextUtils.isEmpty(Constants.mLoginBean.getPtb())?"0":Constants.mLoginBean.getPtb()));
            mDjqTxt.setText("代金券："+(TextUtils.isEmpty(Constants.mLoginBean.getDjq())?"0.00":Constants.mLoginBean.getDjq()));
        }else{
            mPtbTxt.setText("平台币：0");
            mDjqTxt.setText("代金券：0.00");
        }

        // Clearing first keeps repeated initData calls from duplicating entries.
        mListUse.clear();
        /**
         * 账户管理 0否 1是
         */
        if(Constants.mOpenBean!=null){
            if(Constants.mOpenBean.getAltAccountManage()!=0){
                mListUse.add(new MineBean(mAccountManager,"小号管理", MResourceUtils.getDrawableId(mContext,"mine_account"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_5")));
            }
            if(Constants.mOpenBean.getContinuousClick()!=0){
                mListUse.add(new MineBean(mLianDian,"连点器", MResourceUtils.getDrawableId(mContext,"icon_mine_touch"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_8")));
            }
            if(Constants.mOpenBean.getOpenApp()!=0){
                mListUse.add(new MineBean(mOpenApp,"打开APP", MResourceUtils.getDrawableId(mContext,"mine_openapp"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_7")));
            }
            // Phone binding also requires that no mobile is on record, either because there is no
            // login bean or because its mobile is empty.
            if(Constants.mOpenBean.getBindMobile()!=0&&(Constants.mLoginBean==null|| TextUtils.isEmpty(Constants.mLoginBean.getMobile()))){
                mListUse.add(new MineBean(mPhoneBind,"手机绑定", MResourceUtils.getDrawableId(mContext,"mine_bind_phone"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_2")));
            }
            if(Constants.mOpenBean.getRealName()!=0){
                mListUse.add(new MineBean(mRealName,"实名认证", MResourceUtils.getDrawableId(mContext,"mine_realname"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_3")));
            }
            /**
             * 更多游戏 0否 1是
             */
            if(Constants.mOpenBean.getMoreGame()!=0){
                mListUse.add(new MineBean(mMoreGame,"更多游戏", MResourceUtils.getDrawableId(mContext,"mine_game"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_4")));
            }
            /**
             * 活动公告
             */
            if(Constants.mOpenBean.getActivityNotice()!=0){
                mListUse.add(new MineBean(mGongGao,"活动公告", MResourceUtils.getDrawableId(mContext,"mine_gonggao"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_6")));
            }
        }else{
            // Without switch data, six entries always appear and phone binding follows the same
            // mobile check as above.
            mListUse.add(new MineBean(mAccountManager,"小号管理", MResourceUtils.getDrawableId(mContext,"mine_account"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_5")));
            mListUse.add(new MineBean(mLianDian,"连点器", MResourceUtils.getDrawableId(mContext,"icon_mine_touch"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_8")));
            mListUse.add(new MineBean(mOpenApp,"打开APP", MResourceUtils.getDrawableId(mContext,"mine_openapp"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_7")));
            if(Constants.mLoginBean==null||TextUtils.isEmpty(Constants.mLoginBean.getMobile())){
                mListUse.add(new MineBean(mPhoneBind,"手机绑定", MResourceUtils.getDrawableId(mContext,"mine_bind_phone"),
                        MResourceUtils.getDrawableId(mContext,"shap_mine_2")));
            }
            mListUse.add(new MineBean(mRealName,"实名认证", MResourceUtils.getDrawableId(mContext,"mine_realname"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_3")));
            mListUse.add(new MineBean(mMoreGame,"更多游戏", MResourceUtils.getDrawableId(mContext,"mine_game"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_4")));
            /**
             * 活动公告
             */
            mListUse.add(new MineBean(mGongGao,"活动公告", MResourceUtils.getDrawableId(mContext,"mine_gonggao"),
                    MResourceUtils.getDrawableId(mContext,"shap_mine_6")));
        }
        // The layout manager and adapter are set up once; later calls only push the refreshed list
        // through setData.
        if(mMineAdapter==null){
            mRecycle.setLayoutManager(new GridLayoutManager(mContext,3));
            mMineAdapter=new MineAdapter(mContext,mListUse, new MineAdapter.BtnLister() {
                @Override
                public void itemlick(MineBean item) {
                    if(CommUtils.isFastClick()==false){
                        return;
                    }
                    if(item.getId().equals(mAccountManager)){
                        /**
                         * 小号管理
                         */
                        PageOperaIm.getInstance().showView(FloatType.XIAO_HAO_MANAGER,false,null,null,4);
                    }else if(item.getId().equals(mPhoneBind)){
                        /**
                         * 手机绑定
                         */
                        PageOperaIm.getInstance().showView(FloatType.PHONE_BIND_PAGE,false,null,null,4);
                    }else if(item.getId().equals(mRealName)){
                        /**
                         * 实名认证
                         */
                        if(!TextUtils.isEmpty(CommUtils.getUserId())){
                            mPresenter.getRealName(CommUtils.getUserId());
                        }else{
                            showToast("获取用户信息失败，请稍后重试");
                        }
                    }else if(item.getId().equals(mMoreGame)){
                        /**
                         * 更多游戏
                         */
                        PageOperaIm.getInstance().showView(FloatType.MORE_GAME_PAGE,false,null,null,4);
                    }else if(item.getId().equals(mGongGao)){
                        /**
                         * 活动公告
                         */
                        PageOperaIm.getInstance().showView(FloatType.NOTICE_LIST_PAGE,false,null,null,4);
                    }else if(item.getId().equals(mOpenApp)){
                        // Both branches open the same dialog and differ only in the hint text;
                        // whether the app is installed is checked through a fixed package name.
                        if(!CommUtils.hasTheApp(mContext,"com.g07072.gamebox")){
                            downBoxDialog("当前操作需前往07072手游APP进行，是否下载并安装07072手游？");
                        }else{
                            downBoxDialog("当前操作需前往07072手游APP进行，是否立即打开07072手游APP？");
                        }
                    }else if(item.getId().equals(mLianDian)){
                        operateLinePoint();
                    }
                }
            });
            mRecycle.setAdapter(mMineAdapter);
        }else{
            mMineAdapter.setData(mListUse);
        }
    }

    /**
     * Recording state takes precedence over point-click state. While recording, status -1 opens
     * the start page, 0 or 1 only shows a toast, and any other value opens the record settings
     * page with argument 3 and marks it shown. Otherwise, an active point-click plan with status 2
     * shows a toast, any other status opens the point settings page, and when neither is active
     * the start page opens.
     */
    private void operateLinePoint(){

        if(LineRecordUtils.getInstance().isInRecord()){
            int status=LineRecordUtils.getInstance().getStatus();
            if(status==-1){
                PageOperaIm.getInstance().showView(FloatType.LINE_START_PAGE,false,null,null,4);
            }else if(status==0||status==1){
                showToast("录制功能已开启，请点击悬浮球开始录制！");
            }else{
                PageOperaIm.getInstance().showView(FloatType.RECORD_SETTING,false,null,null,3);
                LineRecordUtils.getInstance().setRecordSettingShow(true);
            }
        }else{
            if(LinePointUtils.getInstance().isInPoint()){
                if(LinePointUtils.getInstance().getStatus()==2){
                    showToast("连点器方案运行中");
                }else{
                    PageOperaIm.getInstance().showView(FloatType.POINT_SETTING_PAGE,false,null,null,4);
                    LinePointUtils.getInstance().setSettingPageShowing(true);
                }
            }else{
                PageOperaIm.getInstance().showView(FloatType.LINE_START_PAGE,false,null,null,4);
            }
        }
    }

    private void changeAccountShow(){
        if(mNormalDialog==null){
            mNormalDialog=new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mNormalDialog.dismiss();
                // Confirming logs out with false, while setDefaultReturn below uses true.
                SdkManager.getInstance().loginOut(false);
            }

            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }
        });
        mNormalDialog.setArguments(NormalDialog.getBundleCenter("切换账号",
                "确定切换账号？",
                "取消","确定",false,false));
        // The isAdded check keeps the reused fragment from being added twice; mContext must be an
        // Activity or the cast throws, and commitAllowingStateLoss lets the commit go through even
        // after the activity's state is saved.
        if(!mNormalDialog.isAdded()){
            ((Activity)mContext).
                    getFragmentManager().
                    beginTransaction().
                    add(mNormalDialog,"changeAccountShow").
                    commitAllowingStateLoss();
        }
    }

    private void downBoxDialog(String hint){
        if(mDownBoxDialog==null){
            mDownBoxDialog=new NormalDialog();
        }
        mDownBoxDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                mDownBoxDialog.dismiss();
                // The flag "MAIN_PAGE" is passed to CommUtils.startGameBox along with the context.
                StepBoxBean stepBoxBean=new StepBoxBean();
                stepBoxBean.setStepInFlag("MAIN_PAGE");
                CommUtils.startGameBox(mContext,stepBoxBean);
            }

            @Override
            public void cancle() {
                mDownBoxDialog.dismiss();
            }
        });
        mDownBoxDialog.setArguments(NormalDialog.getBundle("提示",
                hint, "取消","确定",false,false));
        if(!mDownBoxDialog.isAdded()){
            ((Activity)mContext).
                    getFragmentManager().
                    beginTransaction().
                    add(mDownBoxDialog,"downBoxDialog").
                    commitAllowingStateLoss();
        }
    }

    @Override
    public void getRealNameSuccess(RealStatusBean status) {
        // Status 0 opens the real-name entry page, any other value opens the status page, and a
        // null result only shows a toast.
        if(status!=null){
            if(status.getStatus()==0){
                PageOperaIm.getInstance().showView(FloatType.REAL_NAME_PAGE,false,null,null,4);
            }else{
                PageOperaIm.getInstance().showView(FloatType.REAL_NAME_STATUS_PAGE,false,null,null,4);
            }
        }else{
            showToast("获取实名状态失败，请稍后重试");
        }
    }

    @Override
    public void setDefaultReturn() {
        SdkManager.getInstance().loginOut(true);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped unless CommUtils.isFastClick() returns true, as in the grid handler.
        if(CommUtils.isFastClick()==false){
            return;
        }
        if(view.getId()==mChangeLin.getId()){
            changeAccountShow();
        }else if(view.getId()==mMoreTxt.getId()){
            PageOperaIm.getInstance().showView(FloatType.MORE_PAGE,false,null,null,4);
        }
    }
}
