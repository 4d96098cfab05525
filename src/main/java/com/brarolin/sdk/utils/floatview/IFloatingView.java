/*
 * Contract for an activity-bound floating view manager: attach, detach, full removal, and showView
 * for a FloatType with its data, each returning PageOperaIm for chaining.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.utils.FloatType;

public interface IFloatingView {

    /**
     * 添加到对应Activity
     */
    PageOperaIm attach(Activity activity);

    /**
     * 对应Activity移除
     */
    PageOperaIm detach(Activity activity);

    /**
     * 从内存彻底移除悬浮窗
     */
    PageOperaIm remove();

    PageOperaIm showView(FloatType type, boolean isSmall, FloatBean bean, FloatSerBean serBean, int jumpType);
}
