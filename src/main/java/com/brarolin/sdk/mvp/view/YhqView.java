/*
 * Hosts the coupon picker: a title bar, two tab labels and a ViewPager holding one YhqPartFragment
 * for usable coupons and one for unusable ones, both built with the same amount and selected
 * coupon id. Tab taps and page swipes both go through select, which restyles the labels and keeps
 * the pager on the same index. The return button goes back to the pay page, and the right-hand
 * image opens the coupon help page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.YhqFragment;
import com.brarolin.sdk.fragment.YhqPartFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import androidx.viewpager.widget.ViewPager;

public class YhqView extends BaseView implements View.OnClickListener {
    private TextView mTopTitle, mPart1, mPart2;
    private ImageView mTopReturn,mRightImg;
    private ViewPager mViewPager;
    /**
     * Index of the tab currently styled as active; it starts at 0, the pager's first page.
     */
    private int mOldPosition = 0;
    /**
     * Maps each tab index to the page fragment that MyPagerAdapter shows.
     */
    private SparseArray mSparseArray = new SparseArray();
    private YhqFragment mYhqFragment;
    private String mMoney = "0";
    private String mYhqId = "";

    public YhqView(Context mContext, YhqFragment fragment, String money, String yhqId) {
        super(mContext);
        this.mYhqFragment = fragment;
        this.mMoney = money;
        this.mYhqId = yhqId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void initView() {
        mTopTitle = MResourceUtils.getView(mView, "view_title");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mRightImg = MResourceUtils.getView(mView, "right_img");
        mPart1 = MResourceUtils.getView(mView, "yhq_yes");
        mPart2 = MResourceUtils.getView(mView, "yhq_no");
        mViewPager = MResourceUtils.getView(mView, "viewpager");
    }

    @Override
    public void initData() {
        mTopTitle.setText("充值中心");
        mTopReturn.setOnClickListener(this);
        mPart1.setOnClickListener(this);
        mPart2.setOnClickListener(this);
        mRightImg.setOnClickListener(this);

        // Cleared first so that a second initData call does not keep fragments from an earlier
        // run.
        mSparseArray.clear();
        // The usable-coupon page (type 0) and the unusable one (type 1), one per tab.
        mSparseArray.put(0, YhqPartFragment.getInstance(0,mMoney,mYhqId));
        mSparseArray.put(1, YhqPartFragment.getInstance(1,mMoney,mYhqId));

        // With a limit equal to the page count, both tabs stay alive while the user switches
        // between them, so neither list is rebuilt.
        mViewPager.setOffscreenPageLimit(mSparseArray.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Pages are child fragments of the host YhqFragment, so they live within its lifecycle.
        mViewPager.setAdapter(new MyPagerAdapter(mYhqFragment.getChildFragmentManager(), mSparseArray, null));
        mViewPager.setCurrentItem(0);
    }

    private void select(int position) {
        // This guard also ends the loop that setCurrentItem below starts: the pager calls
        // onPageSelected, which calls select again with a position that now matches.
        if (mOldPosition == position) {
            return;
        }
        // Only 0 and 1 are tabs; any value other than 0 styles the second tab as active.
        if (position == 0) {
            mPart1.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mPart2.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mPart1.getPaint().setFakeBoldText(true);
            mPart2.getPaint().setFakeBoldText(false);
        } else {
            mPart1.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mPart2.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mPart1.getPaint().setFakeBoldText(false);
            mPart2.getPaint().setFakeBoldText(true);
        }
        // Updated before setCurrentItem so that the re-entrant call from onPageSelected returns at
        // once.
        mOldPosition = position;
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(FloatType.PAY_PAGE, true, null, null, 5);
        }else if(v.getId() == mRightImg.getId()){//右上角按钮  问号
            PageOperaIm.getInstance().showView(FloatType.YHQ_QUESTION_PAGE,false,null,null,4);
        }else if (v.getId() == mPart1.getId()) {//可用优惠券
            select(0);
        } else if (v.getId() == mPart2.getId()) {//不可用优惠券
            select(1);
        }
    }
}
