/*
 * Hosts two gift lists as tabs. A ViewPager holds GiftItemFragment instances for types 0 and 1,
 * and two header bars switch between them. Swiping is disabled, so pages change only through
 * onClick, which calls select to restyle the old and new tabs and move the pager. The pager's
 * adapter uses the hosting GiftFragment's child fragment manager. No presenter is used.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Fragment;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.GiftFragment;
import com.brarolin.sdk.fragment.GiftItemFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.viewpager.widget.ViewPager;
import com.brarolin.sdk.weight.MyViewPager;

public class GiftView extends BaseView implements View.OnClickListener {

    private MyViewPager mViewPager;
    private LinearLayout mLin1, mLin2;
    private TextView mTxt1, mTxt2;
    private View mLine1, mLine2;
    /**
     * Maps each pager position to its fragment; the position also serves as the gift type passed
     * to getInstance.
     */
    private SparseArray<Fragment> mSparseArray = new SparseArray<>();
    /**
     * The tab currently styled as selected. It starts at 0, and the pager also opens on 0, so
     * select(0) before any switch returns at once.
     */
    private int mOldPosition = 0;
    private GiftFragment mGiftFragment;
    
    public GiftView(Context context, GiftFragment giftFragmentFragment) {
        super(context);
        mGiftFragment = giftFragmentFragment;
    }
    
    @Override
    public void initView() {
        mLin1 = MResourceUtils.getView(mView, "lin_1");
        mLin2 = MResourceUtils.getView(mView, "lin_2");
        mTxt1 = MResourceUtils.getView(mView, "txt_1");
        mTxt2 = MResourceUtils.getView(mView, "txt_2");
        mLine1 = MResourceUtils.getView(mView, "line_1");
        mLine2 = MResourceUtils.getView(mView, "line_2");
        mViewPager = MResourceUtils.getView(mView, "viewpager");
        mLin1.setOnClickListener(this);
        mLin2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Clearing first keeps the map at exactly two entries if initData runs again.
        mSparseArray.clear();
        mSparseArray.put(0, GiftItemFragment.getInstance(0));
        mSparseArray.put(1, GiftItemFragment.getInstance(1));
        // The offscreen limit equals the page count, so both list fragments stay alive while
        // switching.
        mViewPager.setOffscreenPageLimit(mSparseArray.size());
        mViewPager.setSlidingEnable(false);
        // The page listener is empty, so tab styling changes only in select.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(new MyPagerAdapter(mGiftFragment.getChildFragmentManager(), mSparseArray, null));
        mViewPager.setCurrentItem(0);
    }

    private void select(int position) {
        // Selecting the tab that is already current does nothing.
        if (mOldPosition == position) {
            return;
        }
        // Resets the previously selected tab to plain white text with its underline hidden, then
        // highlights the new tab in the theme color with its underline shown.
        if (mOldPosition == 0) {
            mTxt1.getPaint().setFakeBoldText(false);
            mTxt1.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mLine1.setVisibility(View.INVISIBLE);
        } else if (mOldPosition == 1) {
            mTxt2.getPaint().setFakeBoldText(false);
            mTxt2.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mLine2.setVisibility(View.INVISIBLE);
        }
        if (position == 0) {
            mTxt1.getPaint().setFakeBoldText(true);
            mTxt1.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mLine1.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            mTxt2.getPaint().setFakeBoldText(true);
            mTxt2.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mLine2.setVisibility(View.VISIBLE);
        }
        // The position is recorded before the pager moves, so the next call unstyles this tab.
        mOldPosition = position;
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mLin1.getId()) {
            select(0);
        } else if (v.getId() == mLin2.getId()) {
            select(1);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }
}
