package com.brarolin.sdk.adapter;

import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

/**
 * Pages of android.app.Fragment (all fragments here are RxFragment, a framework Fragment), kept by the given
 * FragmentManager.
 */
public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
