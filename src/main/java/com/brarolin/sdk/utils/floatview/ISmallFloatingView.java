/*
 * Contract for the small floating view: attach, detach, show, hide and remove, access to its
 * SmallView, and showNewGift to display a TipsBean notice.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.brarolin.sdk.bean.TipsBean;

public interface ISmallFloatingView {

    SmallViewIm remove();

    SmallViewIm attach(Activity activity);

    SmallViewIm attach(FrameLayout container);

    SmallViewIm detach(Activity activity);

    SmallViewIm detach(FrameLayout container);

    SmallView getView();

    void show();

    void hide();

    void showNewGift(TipsBean bean);
}
