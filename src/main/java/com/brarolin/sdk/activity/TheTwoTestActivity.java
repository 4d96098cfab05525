/*
 * Shows a second-level page built entirely in code: a single centered TextView becomes the content
 * view, so no layout resource is needed, and no presenters are registered.
 */
package com.brarolin.sdk.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BaseActivity;

/**
 * 二级界面：演示悬浮窗跟随新打开的页面
 */
public class TheTwoTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("二级界面");
        setContentView(textView);
    }

    @Override
    protected void initPresenters() {
    }
}
