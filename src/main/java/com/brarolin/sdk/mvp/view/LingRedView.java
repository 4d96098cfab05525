/*
 * Shows a red packet ("福包") dialog inside the current chat fragment and lets the user open it or
 * view its claim records. The constructor captures the packet, group, sender, message id and
 * blessing text. initView binds the widgets and initData wires the clicks. Opening spins the
 * button and, after a one-second timer, asks the presenter to claim the packet. The presenter
 * reports back through lingRedSuccess or lingRedFail. Both hiding the dialog and showing the
 * record page go through the child fragment manager of NewChatFragment's current instance.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.fragment.LinRedFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.RedRecordFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LingRedContract;
import com.brarolin.sdk.mvp.presenter.LingRedPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.RedStatusUtils;
import com.brarolin.sdk.utils.YAnimation;

import java.util.Timer;
import java.util.TimerTask;

public class LingRedView extends BaseView implements LingRedContract.View {
    ImageView mCloseImg; //关闭红包页面
    ImageView mOpenImg; //开红包
    TextView mOwnerRed;  //拥有红包
    TextView mBlessTxt;  //福包内容
    LinearLayout mLinBottom; //红包记录
    RelativeLayout mConstAll;//红包全部
    private LingRedPresenter mPresenter;
    /**
     * Set once an open starts and not cleared in this file, so later taps on the open button are
     * ignored.
     */
    private boolean mIsZhuan = false;
    //用于传输的数据
    private String mPacketsId;
    private String mGroupId;
    private String mNickName;
    private int mIsLog = 0;   //为0时不显示查看领取记录按钮
    private String mMsgId;
    private String mBlessStr;

    public LingRedView(Context context, String packetsId, String groupId, String nickName, int isLog, String msgId, String blessStr) {
        super(context);
        this.mPacketsId = packetsId;
        this.mGroupId = groupId;
        this.mNickName = nickName;
        this.mIsLog = isLog;
        this.mMsgId = msgId;
        this.mBlessStr = blessStr;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LingRedPresenter) presenter;
    }

    @Override
    public void initView() {
        mCloseImg = MResourceUtils.getView(mView,  "close_img");
        mOpenImg = MResourceUtils.getView(mView,  "img_open");
        mOwnerRed = MResourceUtils.getView(mView,  "ower_red");
        mBlessTxt = MResourceUtils.getView(mView,  "bless_txt");
        mLinBottom = MResourceUtils.getView(mView,  "lin_bottom");
        mConstAll = MResourceUtils.getView(mView,  "all_cons");
    }

    @Override
    public void initData() {
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭红包页面
                hideRedPage();
            }
        });
        mOpenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开红包事件
                if (!CommUtils.isFastClick() || mIsZhuan) {
                    return;
                }
                openRed();
            }
        });
        mLinBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommUtils.isFastClick()) {
                    return;
                }
                //进入查看红包页面
                showRecord();
                hideRedPage();
            }
        });
        mOwnerRed.setText("快来领取 "+mNickName + " 的福包");
        mBlessTxt.setText(TextUtils.isEmpty(mBlessStr) ? "恭喜发财，大吉大利~" : mBlessStr);
        if (mIsLog == 0){
            // INVISIBLE rather than GONE keeps the space of the record link, so the layout does
            // not shift.
            mLinBottom.setVisibility(View.INVISIBLE);
        } else {
            mLinBottom.setVisibility(View.VISIBLE);//显示红包信息
        }
    }


    /**
     * 关闭红包页面
     */
    private void hideRedPage() {
        NewChatFragment nowFragment = NewChatFragment.getNowFragment();
        if (nowFragment != null) {
            FragmentManager childFragmentManager = nowFragment.getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();

            // The red packet dialog fragment is hidden, not removed, so it can be shown again
            // later.
            final LinRedFragment linRedFragment = LinRedFragment.getNowFragment();
            if (linRedFragment.isAdded()) {
                fragmentTransaction.hide(linRedFragment).commit();
            }
        }
    }


    /**
     * 开红包
     */
    private void openRed() {
        mIsZhuan = true;
        YAnimation yAnimation = new YAnimation();
        // A repeat count of -1 makes the spin repeat until lingRedSuccess or lingRedFail clears
        // it.
        yAnimation.setRepeatCount(-1);
        mOpenImg.startAnimation(yAnimation);
        mOpenImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_red_money_role"));
        //延迟一秒后领取
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mPresenter.lingRedPackages(mPacketsId, mGroupId);
            }
        }, 1000);
    }

    /**
     * 显示领取记录
     */
    private void showRecord() {
        NewChatFragment nowFragment = NewChatFragment.getNowFragment();
        FragmentManager childFragmentManager = null;
        FragmentTransaction fragmentTransaction = null;
        if (nowFragment != null) {
            childFragmentManager = nowFragment.getChildFragmentManager();
            fragmentTransaction = childFragmentManager.beginTransaction();
        }
        if (nowFragment == null || childFragmentManager == null || fragmentTransaction == null) {
            return;
        }
        LingRedBean lingRedBean = new LingRedBean();
        lingRedBean.setGroupId(mGroupId);
        lingRedBean.setPackets_id(mPacketsId);
        FloatBean mFloatBean = new FloatBean();
        mFloatBean.setLingRedBean(lingRedBean);
        RedRecordFragment redRecordFragment = RedRecordFragment.getInstance(mFloatBean);
        // The record fragment is shown if it is already attached, and added into the
        // "red_container" view otherwise. After that, the chat content is switched off with
        // chatShowStatus(false).
        if (redRecordFragment.isAdded()) {
            fragmentTransaction.show(redRecordFragment).commit();
        } else {
            int mIdResource = MResourceUtils.getViewId(nowFragment.getActivity(), "red_container");
            fragmentTransaction.add(mIdResource, redRecordFragment).commit();
        }
        nowFragment.chatShowStatus(false);
    }

    /**
     * 领取福包成功
     */
    @Override
    public void lingRedSuccess() {
        //领取成功，显示领取记录页面
        showRecord();
        //设置状态为已领取
        RedStatusUtils.saveRedStatus(mMsgId, 1);
        //刷新聊天页面
        NewChatFragment nowFragment = NewChatFragment.getNowFragment();
        if (nowFragment != null) {
            nowFragment.refreshData();
        }
        mOpenImg.clearAnimation();
        hideRedPage();
    }

    /**
     * 领取福包失败
     */
    @Override
    public void lingRedFail() {
        // The spin stops and the closed-packet image returns. The record link is revealed even
        // when mIsLog was 0.
        mOpenImg.clearAnimation();
        mOpenImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_red_open"));
        mLinBottom.setVisibility(View.VISIBLE);
    }
}
