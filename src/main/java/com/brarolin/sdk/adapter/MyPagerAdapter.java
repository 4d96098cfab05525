/*
 * Supplies ViewPager pages from a SparseArray of fragments, with titles taken from a parallel
 * string array.
 */
package com.brarolin.sdk.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.SparseArray;

public class MyPagerAdapter extends MyFragmentPagerAdapter {
    private SparseArray<Fragment> mSparseArray;
    private String[] mStrs;
    public MyPagerAdapter(FragmentManager fm, SparseArray<Fragment> sparseArray, String[] strs) {
        super(fm);
        this.mSparseArray = sparseArray;
        this.mStrs = strs;
    }

    @Override
    public Fragment getItem(int position) {
        // valueAt follows the array's index order, which is ascending key order, not the fragment
        // whose key equals position.
        return mSparseArray.valueAt(position);
    }

    @Override
    public int getCount() {
        return mSparseArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the superclass title is used; a position past the array's end gets the
        // fixed "标题" title.
        if (mStrs == null) {
            return super.getPageTitle(position);
        }
        if (position < mStrs.length) {
            return mStrs[position];
        }
        return "标题";
    }
}
