/*
 * Manages one lazily built MyOutFloatView panel that fills the current activity's root FrameLayout
 * and shows float pages. attach(Activity) should run before showView, because the activity it
 * records is the context for every new panel. The container is held weakly. showView builds the
 * panel on first use and afterwards only swaps its data, and detach unhooks it from a container.
 * remove posts teardown to the main thread, which drops the panel and clears Constants.mFragments.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.weight.MyOutFloatView;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

/**
 * 页面悬浮窗：持有唯一的 MyOutFloatView，把它放进当前 Activity 的根 FrameLayout，在里面显示各个 FloatType 页面。
 */
public class PageOperaIm implements IFloatingView {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PageOperaIm mInstance;
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Kept as a strong reference and replaced on every attach(Activity).
     */
    private Activity mActivity;
    private MyOutFloatView mMyOutFloatView;
    private WeakReference<FrameLayout> mContainer;

    private PageOperaIm() {
        mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static PageOperaIm getInstance() {
        if (mInstance == null) {
            synchronized (PageOperaIm.class) {
                if (mInstance == null) {
                    mInstance = new PageOperaIm();
                }
            }
        }
        return mInstance;
    }

    @Override
    public PageOperaIm attach(Activity activity) {
        mActivity = activity;
        // The activity is stored first because attach(FrameLayout) compares the panel's context
        // against it.
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    public PageOperaIm attach(FrameLayout container) {
        // The reference is replaced even for a null container, so a later showView has nowhere to
        // add a new panel.
        mContainer = new WeakReference<>(container);
        if (container == null) {
            return this;
        }
        if (mMyOutFloatView == null) {
            mMyOutFloatView = newEmptyView();
        }
        // Attaching to the same container again does nothing, so the panel keeps its state and is
        // never added twice.
        if (mMyOutFloatView.getParent() == container) {
            return this;
        }
        // A view that has a parent cannot be added elsewhere, so it is pulled out of its old
        // container first.
        if (mMyOutFloatView.getParent() != null) {
            ((ViewGroup) mMyOutFloatView.getParent()).removeView(mMyOutFloatView);
        }
        // 页面是所属Activity的Fragment：同一个Activity里原样放回，换了Activity就新建一个空的隐藏面板
        if (mMyOutFloatView.getContext() != mActivity) {
            mMyOutFloatView = newEmptyView();
        }
        container.addView(mMyOutFloatView);
        return this;
    }

    @Override
    public PageOperaIm detach(Activity activity) {
        detach(CommUtils.getActivityRoot(activity));
        return this;
    }

    public PageOperaIm detach(FrameLayout container) {
        if (mMyOutFloatView != null && container != null && mMyOutFloatView.getParent() == container) {
            container.removeView(mMyOutFloatView);
        }
        // The stored target is cleared only when it is the container being detached, so detaching
        // another layout leaves it in place.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public PageOperaIm remove() {
        // Posting to the main looper lets remove be called from any thread while the view work
        // runs on the UI thread. The method returns before the panel is actually gone.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mMyOutFloatView == null) {
                    return;
                }
                // Removal goes only through the stored container. A panel that is not in a window,
                // or whose container was collected, is just dropped.
                if (ViewCompat.isAttachedToWindow(mMyOutFloatView) && getContainer() != null) {
                    getContainer().removeView(mMyOutFloatView);
                }
                mMyOutFloatView = null;
                Constants.mFragments.clear();
            }
        });
        return this;
    }

    @Override
    public PageOperaIm showView(FloatType type, boolean isSmall, FloatBean bean, FloatSerBean serBean, int jumpType) {
        // The first call builds the panel straight from the arguments. Later calls reuse it
        // through setData, so the page changes without adding another view.
        if (mMyOutFloatView == null) {
            mMyOutFloatView = new MyOutFloatView(mActivity, type, isSmall, bean, serBean, jumpType);
            mMyOutFloatView.setLayoutParams(mLayoutParams);
            if (getContainer() != null) {
                getContainer().addView(mMyOutFloatView);
            }
        } else {
            mMyOutFloatView.setData(type, isSmall, bean, serBean, jumpType);
        }
        mMyOutFloatView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 返回上一页，没有上一页时显示 type 页面
     */
    public void backOperate(FloatType type) {
        // Delegates to showView with isSmall true, no beans and jump type 5.
        showView(type, true, null, null, 5);
    }

    public void show() {
        if (mMyOutFloatView != null) {
            mMyOutFloatView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mMyOutFloatView != null) {
            mMyOutFloatView.setVisibility(View.GONE);
        }
    }

    private MyOutFloatView newEmptyView() {
        MyOutFloatView view = new MyOutFloatView(mActivity);
        // Created hidden, so a panel rebuilt on attach stays invisible until showView or show
        // runs.
        view.setVisibility(View.GONE);
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    private FrameLayout getContainer() {
        if (mContainer == null) return null;
        return mContainer.get();
    }
}
