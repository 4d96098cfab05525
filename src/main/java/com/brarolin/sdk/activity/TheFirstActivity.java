/*
 * Activity whose screen is built by a MainView: the view inflates the activity_the_demo_first
 * layout, looked up by name, which becomes the content view, and the view then sets up its widgets
 * and data.
 */
package com.brarolin.sdk.activity;

import android.os.Bundle;

import com.brarolin.sdk.mvp.base.BaseActivity;
import com.brarolin.sdk.mvp.view.MainView;
import com.brarolin.sdk.utils.MResourceUtils;

public class TheFirstActivity extends BaseActivity {

    private MainView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is only assigned in initPresenters, so that method must have run before this point
        // or these calls hit a null reference.
        setContentView(mView.obtainRootView(MResourceUtils.getLayoutId(this, "activity_the_demo_first")));
        mView.initView();
        mView.initData();
    }

    @Override
    protected void initPresenters() {
        mView = new MainView(this);
    }
}
