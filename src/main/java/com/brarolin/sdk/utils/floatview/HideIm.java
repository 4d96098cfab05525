/*
 * Keeps one MyHideView in a weakly held activity root container and switches it between visible,
 * invisible and gone on request. attach puts the view into an activity's root, detach takes it
 * out, and remove drops it in a task posted to the main looper. LinePointView drives it while
 * dragging: it shows the view on each move, reads getLocation to test overlap, lights it with
 * setBright and hides it again on release. hide also calls LinePointIm.hideGuide, and
 * LinePointIm.show calls hide, so the two singletons change together.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import androidx.core.view.ViewCompat;
import com.brarolin.sdk.weight.MyHideView;

import java.lang.ref.WeakReference;

public class HideIm {
    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    private volatile static HideIm mInstance;
    /**
     * Held weakly so this singleton does not keep a finished activity's views alive; get() may
     * return null once the container is collected.
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * Set only by attach(Activity); it is the context passed to each new MyHideView.
     */
    private Activity mActivity;
    private MyHideView mMyHoidView;

    public static HideIm getInstance() {//懒汉式获取实例
        if (mInstance == null) {
            synchronized (HideIm.class) {//同步
                if (mInstance == null) {
                    mInstance = new HideIm();
                }
            }
        }
        return mInstance;
    }

    private HideIm() {
    }

    public HideIm attach(Activity activity) {
        this.mActivity = activity;
        // The container overload stores the root and places the view, and it builds views from
        // mActivity, so the field is set first.
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    public HideIm attach(FrameLayout container) {
        // The reference is replaced even for a null container, so after attaching null
        // getContainer returns null and later shows add nothing to the screen.
        mContainer = new WeakReference<>(container);
        if (container == null) {
            return this;
        }
        if (mMyHoidView == null) {
            mMyHoidView = new MyHideView(mActivity);
            mMyHoidView.setVisibility(View.GONE);
        }

        // Already in this container, so there is nothing to move.
        if (mMyHoidView.getParent() == container) {
            return this;
        }

        // Only a GONE state carries over to the replacement view; any other state starts from the
        // new view's default.
        boolean isGone = mMyHoidView.getVisibility() == View.GONE;
        if (mMyHoidView.getParent() != null) {
            ((ViewGroup) mMyHoidView.getParent()).removeView(mMyHoidView);
        }

        // A new view is built for the target container instead of moving the old one, so any state
        // held inside the old view is dropped.
        mMyHoidView = new MyHideView(mActivity);
        if (isGone) {
            mMyHoidView.setVisibility(View.GONE);
        }
        container.addView(mMyHoidView);
        return this;
    }

    public HideIm detach(Activity activity) {
        detach(CommUtils.getActivityRoot(activity));
        return this;
    }

    public HideIm detach(FrameLayout container) {
        if (mMyHoidView != null && container != null && mMyHoidView.getParent() == container) {
            container.removeView(mMyHoidView);
        }
        // The stored container is cleared only if it is the one being detached, so detaching an
        // old activity after a newer one attached keeps the newer container.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    public HideIm remove() {
        // The work runs in a posted task on the main looper, so it happens after this method
        // returns, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When a login bean is present, the small floating view is shown again as this
                // view goes away.
                if (Constants.mLoginBean != null) {
                    SmallViewIm.getInstance().show();
                }

                if (mMyHoidView == null) return;
                // removeView runs only if the view is on a window and the container still exists;
                // the field is cleared either way, so the next show or hide builds a fresh view.
                if (ViewCompat.isAttachedToWindow(mMyHoidView) && getContainer() != null) {
                    getContainer().removeView(mMyHoidView);
                }
                mMyHoidView = null;
            }
        });

        return this;
    }

    private void addViewToWindow(View view) {
        // With no container the new view is kept in the field but never reaches the screen.
        if (getContainer() == null) return;
        getContainer().addView(view);
    }

    private FrameLayout getContainer() {
        if (mContainer == null) return null;
        return mContainer.get();
    }

    /**
     * Makes the view visible, creating it and adding it to the container if needed; the lock with
     * a second null check stops two callers from both creating one. The flag reaches setShowArrow
     * only on paths that get to the end, and the second-check branch returns before it.
     */
    public void show(boolean animation) {
        if (mMyHoidView != null) {
            mMyHoidView.setVisibility(View.VISIBLE);
        } else {
            synchronized (HideIm.this) {
                if (mMyHoidView != null) {
                    mMyHoidView.setVisibility(View.VISIBLE);
                    return;
                }

                MyHideView hideView = new MyHideView(mActivity);
                hideView.setVisibility(View.VISIBLE);
                mMyHoidView = hideView;
                addViewToWindow(mMyHoidView);
            }
        }
        mMyHoidView.setShowArrow(animation);
    }

    /**
     * Works like show, but INVISIBLE keeps the view's layout space while drawing nothing, and the
     * arrow is turned off.
     */
    public void showButInVisibility() {
        if (mMyHoidView != null) {
            mMyHoidView.setVisibility(View.INVISIBLE);
        } else {
            synchronized (HideIm.this) {
                if (mMyHoidView != null) {
                    mMyHoidView.setVisibility(View.INVISIBLE);
                    return;
                }

                MyHideView hideView = new MyHideView(mActivity);
                hideView.setVisibility(View.INVISIBLE);
                mMyHoidView = hideView;
                addViewToWindow(mMyHoidView);
            }
        }
        mMyHoidView.setShowArrow(false);
    }

    /**
     * Sets GONE, creating a gone view if none exists so that later calls find one in the
     * container, then clears the line point guide flags.
     */
    public void hide() {
        if (mMyHoidView != null) {
            mMyHoidView.setVisibility(View.GONE);
        } else {
            synchronized (HideIm.this) {
                if (mMyHoidView != null) {
                    mMyHoidView.setVisibility(View.GONE);
                    return;
                }

                MyHideView hideView = new MyHideView(mActivity);
                hideView.setVisibility(View.GONE);
                mMyHoidView = hideView;
                addViewToWindow(mMyHoidView);
            }
        }
        LinePointIm.getInstance().hideGuide();
    }

    public void setBright(boolean b) {
        if (mMyHoidView != null) {
            mMyHoidView.setBright(b);
        }
    }

    /**
     * 获取MyHoidView当前的位置。
     */
    public int[] getLocation() {
        // Null when no view exists; LinePointView handles null the same way as no overlap.
        if (mMyHoidView != null) return mMyHoidView.getLocation();
        return null;
    }

}
