/*
 * Shows notices as swipeable pages in a ViewPager, with a row of numbered indicators for the
 * current page, left and right step buttons, and a toggle for notice display. initData asks the
 * presenter for the list. getNoticeList then builds one NoticeItemFragment per item, sets up the
 * indicator flags and attaches the pager adapter under the fragment's child FragmentManager.
 * mDhList holds one flag per page and mOldPosition is the index of the flagged page; both select
 * overloads move the flag and redraw the indicators. The toggle state is kept in mNoticeLin's
 * content description as "yes" or "no".
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.fragment.NoticeFragment;
import com.brarolin.sdk.fragment.NoticeItemFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.NoticeContract;
import com.brarolin.sdk.mvp.presenter.NoticePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NoticeView extends BaseView implements NoticeContract.View, View.OnClickListener {

    private NoticePresenter mPresenter;

    private ImageView mTopReturn;
    private ViewPager mViewPager;
    private LinearLayout mLeftLin;
    private LinearLayout mRightLin;
    private LinearLayout mContainer;

    /**
     * Indicator flags, one per page: 1 marks the current page and 0 the others.
     */
    private List<Integer> mDhList = new ArrayList<>();
    private int mOldPosition = 0;
    /**
     * Page index to page fragment; this is the data MyPagerAdapter shows.
     */
    private SparseArray mSparseArray = new SparseArray();

    private LinearLayout mNoticeLin;
    private ImageView mDefaultImg;

    private NoticeFragment mFragment;


    public NoticeView(Context context, NoticeFragment fragment) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (NoticePresenter) presenter;
    }

    @Override
    public void initView() {
        mViewPager = MResourceUtils.getView(mView, "view_pager");
        mLeftLin = MResourceUtils.getView(mView, "left_lin");
        mRightLin = MResourceUtils.getView(mView, "right_lin");
        mContainer = MResourceUtils.getView(mView, "container");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mDefaultImg = MResourceUtils.getView(mView, "default_img");
        mNoticeLin = MResourceUtils.getView(mView, "notice_lin");
        mLeftLin.setOnClickListener(this);
        mRightLin.setOnClickListener(this);
        mTopReturn.setOnClickListener(this);
        mNoticeLin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.getNoticeList();
    }


    /**
     * Rebuilds every indicator from scratch. Each inflated item carries a selected and an
     * unselected text, both labelled with the 1-based page number, and the flag picks which one is
     * visible. With flags [0,1,0], the second indicator shows its selected text "2".
     */
    private void refreshPoint() {
        mContainer.removeAllViews();

        for (int i = 0; i < mDhList.size(); i++) {
            int flag = mDhList.get(i);

            View inflate = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_notice"), null);

            TextView txtYes = MResourceUtils.getView(inflate, "txt_yes");
            TextView txtNo = MResourceUtils.getView(inflate, "txt_no");
            txtYes.setText("" + (i + 1));
            txtNo.setText("" + (i + 1));

            //0待选中，1选中
            if (flag == 1) {
                txtYes.setVisibility(View.VISIBLE);
                txtNo.setVisibility(View.GONE);
            } else {
                txtYes.setVisibility(View.GONE);
                txtNo.setVisibility(View.VISIBLE);
            }
            mContainer.addView(inflate);
        }
    }

    /**
     * Moves one page for the arrow buttons and does nothing at either end. For example, with 3
     * pages and mOldPosition 2, a right step returns at once. It updates the flags and indicators
     * itself and only then moves the pager.
     */
    private void select(boolean isLeft) {
        int newPositon = 0;
        if (isLeft && mOldPosition <= 0 || !isLeft && mOldPosition >= mDhList.size() - 1) {
            return;
        }
        if (isLeft) {
            newPositon = mOldPosition - 1;
        } else {
            newPositon = mOldPosition + 1;
        }

        mDhList.set(newPositon, 1);
        mDhList.set(mOldPosition, 0);
        mOldPosition = newPositon;
        refreshPoint();
        // If the pager reports this change through onPageSelected, select(int) finds the position
        // already equal to mOldPosition and returns early.
        mViewPager.setCurrentItem(mOldPosition);
    }

    /**
     * Reached from the pager's swipe callback; the pager is already on this page, so only the
     * flags and indicators change.
     */
    private void select(int position) {
        if (position == mOldPosition) {
            return;
        }
        mDhList.set(position, 1);
        mDhList.set(mOldPosition, 0);
        mOldPosition = position;
        refreshPoint();
    }


    @Override
    public void getNoticeList(List<NoticeBean.Item> list) {
        mSparseArray.clear();
        mDhList.clear();
        // With a null or empty list, only the two collections above are cleared, and the pager and
        // indicator row are not touched.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mSparseArray.put(i, NoticeItemFragment.getInstance(list.get(i)));

                if (i == 0) {//0待选中，1选中
                    mDhList.add(1);
                } else {
                    mDhList.add(0);
                }
            }

            refreshPoint();
            // Keeps every notice page alive off screen, so swiping back and forth does not
            // recreate the page fragments.
            mViewPager.setOffscreenPageLimit(mSparseArray.size());
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    select(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Uses the hosting NoticeFragment's child FragmentManager, so the page fragments are
            // nested under it.
            mViewPager.setAdapter(new MyPagerAdapter(mFragment.getChildFragmentManager(), mSparseArray, null));
            mViewPager.setCurrentItem(0);
        }

    }

    /**
     * "0" shows the toggle as off and "1" as on; any other type changes nothing.
     */
    @Override
    public void setShowNoticeSuccess(String type) {
        if ("0".equals(type)) {
            mNoticeLin.setContentDescription("no");
            mDefaultImg.setImageResource(MResourceUtils.getDrawableId(mContext, "shap_oval_white"));
        } else if ("1".equals(type)) {
            mNoticeLin.setContentDescription("yes");
            mDefaultImg.setImageResource(MResourceUtils.getDrawableId(mContext, "theme_dui"));
        }
    }

    /**
     * Asks the presenter for the opposite of the current state; the toggle itself only changes
     * when setShowNoticeSuccess is called back.
     */
    private void setNoticeType() {
        String no = mNoticeLin.getContentDescription().toString();
        if (no.equals("no")) {
            mPresenter.setShowNotice("1");
        } else {
            mPresenter.setShowNotice("0");
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == mLeftLin.getId()) {
            select(true);
        } else if (view.getId() == mRightLin.getId()) {
            select(false);
        } else if (view.getId() == mTopReturn.getId()) {
            // Leaving the notice page removes the floating page, shows the small floating view
            // again and then opens the advert dialog.
            PageOperaIm.getInstance().remove();
            SmallViewIm.getInstance().show();
            CommUtils.showAdvertDialog();
        } else if (view.getId() == mNoticeLin.getId()) {
            setNoticeType();
        }
    }


}
