/*
 * Hosts the main tabbed page: five page fragments sit in a non-swipeable ViewPager, and two sets
 * of tab buttons drive it, a landscape side bar and a portrait bottom bar. Every tab change goes
 * through select(), which recolors both button sets, persists the position in SpUtils and moves
 * the pager. initData first positions the bars through leftOrRight, then restores the saved tab,
 * and then lets the entry type override it. onResume and the isUserAdmin callback share the admin
 * status through the global Constants.mAdminStatus.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.ChatPartFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.FuliFragment;
import com.brarolin.sdk.fragment.GiftFragment;
import com.brarolin.sdk.fragment.MineFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.VoiceRoomsFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.FirstContract;
import com.brarolin.sdk.mvp.presenter.FirstPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.weight.MyViewPager;

public class FirstView extends BaseView implements FirstContract.View,View.OnClickListener{

    /**
     * The position constants double as ViewPager page indices; initData registers a page for each.
     */
    private final int mWoDe = 0;
    private final int mFuLi = 1;
    private final int mLiBao = 2;
    private final int mQunLiao = 3;
    private final int mYuYinFang = 4;

    private FirstFragment mFirstFragment;
    private FirstPresenter mPresenter;
    private LinearLayout mSelectLinLand;
    private FrameLayout mUserPartLand;
    private FrameLayout mCoinPartLand;
    private FrameLayout mGiftPartLand;
    private FrameLayout mChatPartLand;
    private FrameLayout mVoicePartLand;
    private LinearLayout mSelectLinPor;
    private FrameLayout mUserPartPor;
    private FrameLayout mCoinPartPor;
    private FrameLayout mGiftPartPor;
    private FrameLayout mChatPartPor;
    private FrameLayout mVoicePartPor;

    private FrameLayout mContainChild;
    private MyViewPager mMyViewPager;

    /**
     * -1 matches no tab, so the first select() only highlights the new tab and has nothing to
     * reset.
     */
    private int mOldPosition = -1;
    /**
     * Optional entry target read in initData: "gift", "coupon", "remission" and "chatTools" each
     * pick a tab; any other value leaves the restored tab in place.
     */
    private String mType;

    /**
     * Raw SparseArray keyed by tab position; it is empty until initData fills it with the five
     * page fragments.
     */
    private SparseArray mSparseArray = new SparseArray();
    public FirstView(Context context, FirstFragment fragment,String type) {
      super(context);
      mFirstFragment = fragment;
      mType = type;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (FirstPresenter) presenter;
    }

    @Override
    public void initView() {
        mUserPartLand = MResourceUtils.getView(mView,"user_fram");
        mCoinPartLand = MResourceUtils.getView(mView,"coin_fram");
        mGiftPartLand = MResourceUtils.getView(mView,"gift_fram");
        mChatPartLand = MResourceUtils.getView(mView,"chat_fram");
        mVoicePartLand = MResourceUtils.getView(mView,"voice_fram");
        mSelectLinLand = MResourceUtils.getView(mView,"select_lin_land");
        
        mUserPartPor = MResourceUtils.getView(mView,"user_fram_por");
        mCoinPartPor = MResourceUtils.getView(mView,"coin_fram_por");
        mGiftPartPor = MResourceUtils.getView(mView,"gift_fram_por");
        mChatPartPor = MResourceUtils.getView(mView,"chat_fram_por");
        mVoicePartPor = MResourceUtils.getView(mView,"voice_fram_por");
        mSelectLinPor = MResourceUtils.getView(mView,"select_lin_por");

        mContainChild = MResourceUtils.getView(mView,"contain_child");
        mMyViewPager = MResourceUtils.getView(mView,"viewpager");
        mUserPartLand.setOnClickListener(this);
        mCoinPartLand.setOnClickListener(this);
        mGiftPartLand.setOnClickListener(this);
        mChatPartLand.setOnClickListener(this);
        mVoicePartLand.setOnClickListener(this);

        mUserPartPor.setOnClickListener(this);
        mCoinPartPor.setOnClickListener(this);
        mGiftPartPor.setOnClickListener(this);
        mChatPartPor.setOnClickListener(this);
        mVoicePartPor.setOnClickListener(this);
    }

    @Override
    public void initData() {
        leftOrRight(true);//初始化布局左右位置

        mSparseArray.put(mWoDe, MineFragment.getInstance());

        mSparseArray.put(mFuLi, FuliFragment.getInstance());

        mSparseArray.put(mLiBao, GiftFragment.getInstance());

        mSparseArray.put(mQunLiao, ChatPartFragment.getInstance());

        mSparseArray.put(mYuYinFang, VoiceRoomsFragment.getInstance());

        // The limit equals the page count (5), so every page stays alive and switching tabs does
        // not recreate fragments.
        mMyViewPager.setOffscreenPageLimit(mSparseArray.size());
        // With sliding off, the page changes only through select(), so no page-change listener is
        // needed to keep the tab colors in step.
        mMyViewPager.setSlidingEnable(false);
        mMyViewPager.setAdapter(new MyPagerAdapter(mFirstFragment.getChildFragmentManager(),mSparseArray,null));
        // Restores the tab saved by select(). Only 0 to 3 are accepted, so a stored 4 (voice
        // rooms) or a negative value falls back to the mine tab.
        int oldFirstPosition = SpUtils.getInstance().getOldFirstPosition();
        if(oldFirstPosition >= 0 && oldFirstPosition <= 3){
            select(oldFirstPosition);
        }else {
            select(mWoDe);
        }

        // The entry type is applied after the restore and wins over it. For example, a stored 3
        // with type "gift" first selects 3, then 2, leaving 2 saved in SpUtils.
        if(!TextUtils.isEmpty(mType)){
            if(mType.equals("gift")){
                //礼包页面
                select(mLiBao);
            }else if(mType.equals("coupon")){
                //福利页面
                select(mFuLi);
                // Both coupon and remission open the welfare tab and also force its inner pager to
                // the first sub-tab.
                FuliFragment fuliFragment = (FuliFragment) mSparseArray.get(mFuLi);
                if(fuliFragment != null){
                    fuliFragment.setCurrent(0);
                }
            }else if(mType.equals("remission")){
                //福利页面
                select(mFuLi);
                FuliFragment fuliFragment = (FuliFragment) mSparseArray.get(mFuLi);
                if(fuliFragment != null){
                    fuliFragment.setCurrent(0);
                }
            }else if(mType.equals("chatTools")){
                //聊天栏
                select(mQunLiao);
            }
        }

    }

    /**
     * Forwards to the group chat page only when the entry at that key is a NewChatFragment. In
     * every other case, including before initData fills the array, the call does nothing.
     */
    public void setData(String path,String shareRewardStr){
        if(mSparseArray != null && mSparseArray.get(mQunLiao) != null){
            if (mSparseArray.get(mQunLiao) instanceof NewChatFragment) {
                ((NewChatFragment) mSparseArray.get(mQunLiao)).setData(path,shareRewardStr);
            }
        }
    }

    /**
     * Places the tab bar and the content container from the screen orientation and the stored side
     * preference, editing the current LayoutParams objects in place. With true they are set back
     * at once; with false they are set 300 ms later through a post on the portrait bar.
     */
    public void leftOrRight(boolean isChangeImmediate) {

        int type = SpUtils.getInstance().getLeftOrRight();

        final RelativeLayout.LayoutParams layoutParamsPor = (RelativeLayout.LayoutParams) mSelectLinPor.getLayoutParams();
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSelectLinLand.getLayoutParams();

        final RelativeLayout.LayoutParams contChildParam = (RelativeLayout.LayoutParams) mContainChild.getLayoutParams();

        // Portrait: the bottom bar is shown and the container sits above it; the side preference
        // is not consulted.
        if(CommUtils.isScreenPortrait()){
            mSelectLinPor.setVisibility(View.VISIBLE);
            mSelectLinLand.setVisibility(View.GONE);

            layoutParamsPor.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contChildParam.addRule(RelativeLayout.ABOVE, MResourceUtils.getViewId(mContext,"select_lin_por"));
        }else {
            mSelectLinPor.setVisibility(View.GONE);
            mSelectLinLand.setVisibility(View.VISIBLE);
            // Type 1 docks the landscape bar on the left; any other value docks it on the right.
            if(type == 1){
                // Rules accumulate on the reused LayoutParams, so the other side's rules are
                // removed before the new ones are added; otherwise the bar and container would
                // keep the earlier side's constraints as well.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
                contChildParam.removeRule(RelativeLayout.LEFT_OF);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                contChildParam.addRule(RelativeLayout.RIGHT_OF, MResourceUtils.getViewId(mContext,"select_lin_land"));
            }else {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                contChildParam.removeRule(RelativeLayout.RIGHT_OF);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                contChildParam.addRule(RelativeLayout.LEFT_OF, MResourceUtils.getViewId(mContext,"select_lin_land"));
            }
        }

        // Setting the edited params again makes the views lay out with the changed rules.
        if(isChangeImmediate){
            mSelectLinPor.setLayoutParams(layoutParamsPor);
            mSelectLinLand.setLayoutParams(layoutParams);
            mContainChild.setLayoutParams(contChildParam);
        }else {
            mSelectLinPor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSelectLinPor.setLayoutParams(layoutParamsPor);
                    mSelectLinLand.setLayoutParams(layoutParams);
                    mContainChild.setLayoutParams(contChildParam);
                }
            },300L);
        }

    }

    /**
     * Highlights both buttons of the new tab with color_theme and resets the previous tab's pair
     * to black. It then saves the position and moves the pager. Selecting the current tab returns
     * at once, so nothing is redone or saved.
     */
    private void select(int position){
        if(mOldPosition == position){
            return;
        }

        if(position == mWoDe){
            mUserPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
            mUserPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
        }else if(position == mFuLi){
            mCoinPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
            mCoinPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
        }else if(position == mLiBao){
            mGiftPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
            mGiftPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
        }else if(position == mQunLiao){
            mChatPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
            mChatPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));

            // Entering the group chat or voice room tab starts an IM login each time the tab is
            // newly selected; re-clicking the current tab does not, because of the early return.
            TxImUtils.getInstance().loginIm(null);
        }else if(position == mYuYinFang){
            mVoicePartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
            mVoicePartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));

            TxImUtils.getInstance().loginIm(null);
        }

        if(mOldPosition == mWoDe){
            mUserPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mUserPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        }else if(mOldPosition == mFuLi){
            mCoinPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mCoinPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        }else if(mOldPosition == mLiBao){
            mGiftPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mGiftPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        }else if(mOldPosition == mQunLiao){
            mChatPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mChatPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        }else if(mOldPosition == mYuYinFang){
            mVoicePartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mVoicePartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        }

        mOldPosition = position;
        // This saved value is what initData restores on the next creation, within the 0 to 3 range
        // it accepts.
        SpUtils.getInstance().setOldFirstPosition(position);
        mMyViewPager.setCurrentItem(position);
    }

    /**
     * Returns the group chat page only after initData has stored more than three entries and that
     * entry is a ChatPartFragment; otherwise it returns null, so callers must check.
     */
    public ChatPartFragment getChatPartFragment(){
        if(mSparseArray != null && mSparseArray.size()>3){
            Object o = mSparseArray.get(mQunLiao);
            if(o != null && o instanceof ChatPartFragment){
                return (ChatPartFragment) o;
            }
        }
        return null;
    }

    @Override
    public void isUserAdmin(int isAdmin) {
        LogUtils.eOther("isAdmin->"+isAdmin);
        // The result lands in the shared Constants.mAdminStatus, which onResume reads to decide
        // whether to ask again.
        Constants.mAdminStatus = isAdmin;
    }

    public void onResume(){
        if(!TextUtils.isEmpty(CommUtils.getUserId())){
            //查询用户是否具有管理员权限
            if(Constants.mAdminStatus == 2){
                mPresenter.isUserAdmin(CommUtils.getUserId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab has a landscape and a portrait button, and either one selects the same page.
        if(v.getId() == mUserPartLand.getId() || v.getId() == mUserPartPor.getId()){
            select(mWoDe);
        }else if(v.getId() == mCoinPartLand.getId() || v.getId() == mCoinPartPor.getId()){
            select(mFuLi);
        }else if(v.getId() == mGiftPartLand.getId() || v.getId() == mGiftPartPor.getId()){
            select(mLiBao);
        }else if(v.getId() == mChatPartLand.getId() || v.getId() == mChatPartPor.getId()){
            select(mQunLiao);
        }else if(v.getId() == mVoicePartLand.getId() || v.getId() == mVoicePartPor.getId()){
            select(mYuYinFang);
        }
    }
}
