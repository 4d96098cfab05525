/*
 * Owns the single LinePointView panel and places it in a weakly held activity root container, at
 * the right edge and vertically centred. attach and detach follow the HideIm pattern: a panel not
 * already in the target container is replaced by a fresh one, and only a GONE state carries over.
 * show first hides the HideIm view and clears Constants.mFloatHide before making the panel
 * visible; hide and remove mirror HideIm. The forwarding methods at the end act only when a panel
 * exists, so callers may use them before any attach.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

public class LinePointIm implements ILinePoint {
    private volatile static LinePointIm mInstance;
    private WeakReference<FrameLayout> mContainer;
    private Activity mActivity;
    private LinePointView mLinePointView;
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * The layout resource is looked up by name once at construction, and every LinePointView built
     * here inflates it.
     */
    private int mLayoutId;

    /**
     * Double-checked lazy singleton backed by the volatile field.
     */
    public static LinePointIm getInstance() {//懒汉式获取实例
        if (mInstance == null) {
            synchronized (SmallViewIm.class) {//同步
                if (mInstance == null) {
                    mInstance = new LinePointIm();
                }
            }
        }
        return mInstance;
    }

    public LinePointIm() {
        // Built once and reused, so every panel gets the same placement.
        mLayoutParams = getParams();
        int layoutId = MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_float_linepoint");
        mLayoutId = layoutId;
    }

    @Override
    public LinePointIm attach(Activity activity) {
        this.mActivity = activity;
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public LinePointIm attach(FrameLayout container) {
        mContainer = new WeakReference<>(container);
        if (container == null) {
            return this;
        }
        if (mLinePointView == null) {
            // The layout params are set before the panel is added, so the container applies the
            // right-edge gravity and margin.
            mLinePointView = new LinePointView(mActivity, mLayoutId);
            mLinePointView.setLayoutParams(mLayoutParams);
            mLinePointView.setVisibility(View.GONE);
        }

        if (mLinePointView.getParent() == container) {
            return this;
        }

        // Only a GONE state survives the move; a visible panel in the old container comes back
        // with the new view's default visibility.
        boolean isGone = mLinePointView.getVisibility() == View.GONE;
        if (mLinePointView.getParent() != null) {
            ((ViewGroup) mLinePointView.getParent()).removeView(mLinePointView);
        }

        mLinePointView = new LinePointView(mActivity, mLayoutId);
        mLinePointView.setLayoutParams(mLayoutParams);
        if (isGone) {
            mLinePointView.setVisibility(View.GONE);
        }
        container.addView(mLinePointView);
        return this;
    }

    @Override
    public LinePointIm detach(Activity activity) {
        detach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public LinePointIm detach(FrameLayout container) {
        if (mLinePointView != null && container != null && mLinePointView.getParent() == container) {
            container.removeView(mLinePointView);
        }
        // The stored container is cleared only if it matches the one being detached, so a newer
        // attach is kept.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public LinePointView getView() {
        return mLinePointView;
    }

    @Override
    public void show() {
        // Hiding the HideIm view also calls hideGuide here, so the guide flags are cleared before
        // the panel shows.
        HideIm.getInstance().hide();

        // Cleared even when no container exists and the panel never reaches the screen.
        Constants.mFloatHide = false;
        if (mLinePointView != null) {
            mLinePointView.setVisibility(View.VISIBLE);
        } else {
            synchronized (LinePointIm.this) {
                if (mLinePointView != null) {
                    mLinePointView.setVisibility(View.VISIBLE);
                    return;
                }
                // The second null check under the lock keeps two callers from each creating a
                // panel.
                mLinePointView = new LinePointView(mActivity, mLayoutId);
                mLinePointView.setVisibility(View.VISIBLE);
                mLinePointView.setLayoutParams(mLayoutParams);
                addViewToWindow(mLinePointView);
            }
        }
    }

    @Override
    public void hide() {
        if (mLinePointView != null) {
            mLinePointView.setVisibility(View.GONE);
        } else {
            synchronized (LinePointIm.this) {
                if (mLinePointView != null) {
                    mLinePointView.setVisibility(View.GONE);
                    return;
                }
                mLinePointView = new LinePointView(mActivity, mLayoutId);
                mLinePointView.setVisibility(View.GONE);
                mLinePointView.setLayoutParams(mLayoutParams);
                addViewToWindow(mLinePointView);
            }
        }
    }

    @Override
    public LinePointIm remove() {
        // The removal is posted rather than run inline, so the view is still present when remove
        // returns.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mLinePointView == null) return;
                if (ViewCompat.isAttachedToWindow(mLinePointView) && getContainer() != null) {
                    getContainer().removeView(mLinePointView);
                }
                // Cleared even if the panel could not be removed, so the next show or hide builds
                // a new one.
                mLinePointView = null;
            }
        });
        return this;
    }

    private FrameLayout getContainer() {
        if (mContainer == null) return null;
        return mContainer.get();
    }

    private FrameLayout.LayoutParams getParams() {
        // A wrap-content panel at the container's right edge, centred vertically, with a 15dp
        // right margin converted by CommUtils.dip2px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        layoutParams.setMargins(0, 0, CommUtils.dip2px(SdkManager.getApplicationContext(), 15), 0);
        return layoutParams;
    }

    private void addViewToWindow(View view) {
        // With no container the panel stays in the field only.
        if (getContainer() == null) return;
        getContainer().addView(view);
    }

    /**********************View层接口************************/

    public void pauseClick() {
        // Each forwarder does nothing until a panel exists.
        if (mLinePointView != null){
            mLinePointView.pauseClick();
        }
    }

    public void showNotice(boolean show) {
        if (mLinePointView != null){
            mLinePointView.showNotice(show);
        }
    }

    public void hideGuide() {
        if (mLinePointView != null){
            mLinePointView.hideGuide();
        }
    }
}
