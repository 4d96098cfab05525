/*
 * Welfare page with two header tabs over a ViewPager that holds YhqLingFragment at 0 and
 * DaiJinQuanFragment at 1. select() moves the bold text, theme color and underline from the old
 * tab to the new one and then moves the pager. Header clicks, pager page changes and outside
 * setCurrent calls all route through it. There is no presenter: setPresenter ignores its argument.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.DaiJinQuanFragment;
import com.brarolin.sdk.fragment.FuliFragment;
import com.brarolin.sdk.fragment.YhqLingFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.viewpager.widget.ViewPager;

public class FuliView extends BaseView implements View.OnClickListener{

    private FuliFragment mFuliFragment;

    private LinearLayout mLin1;
    private LinearLayout mLin2;
    private TextView mTxt1;
    private TextView mTxt2;
    private View mLine1;
    private View mLine2;
    private ViewPager mViewPager;

    /**
     * Starts at 0, so tab 0 counts as selected from the start. select(0) returns without styling
     * anything until another tab has been chosen.
     */
    private int mOldPosition = 0;
    private SparseArray mSparseArray = new SparseArray();
    public FuliView(Context context, FuliFragment fuliFragment) {
      super(context);
      mFuliFragment = fuliFragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mLin1 = MResourceUtils.getView(mView,"lin_1");
        mLin2 = MResourceUtils.getView(mView,"lin_2");
        mTxt1 = MResourceUtils.getView(mView,"txt_1");
        mTxt2 = MResourceUtils.getView(mView,"txt_2");

        mLine1 = MResourceUtils.getView(mView,"line_1");
        mLine2 = MResourceUtils.getView(mView,"line_2");

        mViewPager = MResourceUtils.getView(mView,"viewpager");

        mLin1.setOnClickListener(this);
        mLin2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Clearing first lets a repeated initData rebuild exactly the two pages.
        mSparseArray.clear();

        mSparseArray.put(0, YhqLingFragment.getInstance());

        mSparseArray.put(1, DaiJinQuanFragment.getInstance());

        mViewPager.setOffscreenPageLimit(mSparseArray.size());

        // A page change through the pager is passed to select(), so the header styling follows it.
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

        mViewPager.setAdapter(new MyPagerAdapter(mFuliFragment.getChildFragmentManager(),mSparseArray,null));
        mViewPager.setCurrentItem(0);
    }

    /**
     * mOldPosition is set before setCurrentItem, so when the pager reports the change back through
     * onPageSelected, the repeated select() hits the early return instead of restyling. Positions
     * other than 0 and 1 skip all styling but still update mOldPosition and reach the pager.
     */
    private void select(int position){
        if(mOldPosition == position){
            return;
        }
        if(mOldPosition == 0){
            mTxt1.getPaint().setFakeBoldText(false);
            mTxt1.setTextColor(MResourceUtils.getColor(mContext,"color_white"));
            mLine1.setVisibility(View.INVISIBLE);
        }else if(mOldPosition == 1){
            mTxt2.getPaint().setFakeBoldText(false);
            mTxt2.setTextColor(MResourceUtils.getColor(mContext,"color_white"));
            mLine2.setVisibility(View.INVISIBLE);
        }

        if(position == 0){
            mTxt1.getPaint().setFakeBoldText(true);
            mTxt1.setTextColor(MResourceUtils.getColor(mContext,"color_theme"));
            mLine1.setVisibility(View.VISIBLE);
        }else if(position == 1){
            mTxt2.getPaint().setFakeBoldText(true);
            mTxt2.setTextColor(MResourceUtils.getColor(mContext,"color_theme"));
            mLine2.setVisibility(View.VISIBLE);
        }

        mOldPosition = position;
        mViewPager.setCurrentItem(position);
    }

    /**
     * Public entry for changing the tab from outside; a position equal to the current tab is
     * ignored.
     */
    public void setCurrent(int position){
        select(position);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mLin1.getId()){
            select(0);
        }else if(v.getId() == mLin2.getId()){
            select(1);
        }
    }
}
