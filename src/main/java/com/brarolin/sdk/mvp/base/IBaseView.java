/*
 * Methods each view implements: inflating a root view by resource id, setup steps, loading and
 * toast display, and teardown.
 */
package com.brarolin.sdk.mvp.base;

import android.view.View;

public interface IBaseView {

    View obtainRootView(int resId);

    void initView();

    void initData();

    void showLoadingView(String msg);

    void dismissLoadingView();

    void showToast(String msg);

    void onViewDestroy();
}
