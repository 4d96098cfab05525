/*
 * A lazily created singleton that owns one SmallView and places it in an activity's root
 * FrameLayout, held through a weak reference. attach records the activity and container and builds
 * a fresh view for any new container, keeping the hidden state. show, hide and showNewGift create
 * the view on demand, using fixed top-left params, and add it when a container exists. detach and
 * remove take the view out again. An activity must be attached before show, hide or showNewGift
 * create a view, because mActivity is the context for new views.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.TipsBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

public class SmallViewIm implements ISmallFloatingView{
    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile SmallViewIm mInstance;
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Strong reference to the last attached activity. It is the context for new views and the host
     * for SmallView's notice dialog.
     */
    private Activity mActivity;
    private SmallView mEnFloatingView;
    /**
     * Weak, so the singleton does not keep a dead activity's views alive. getContainer returns
     * null once the container is collected.
     */
    private WeakReference<FrameLayout> mContainer;
    private int mLayoutId ;

    private SmallViewIm(){
        mLayoutParams = getParams();
        mLayoutId = MResourceUtils.getLayoutId(SdkManager.getApplicationContext(),"layout_float_img") ;
    }

    public static SmallViewIm getInstance(){
        if(mInstance == null){
            synchronized (SmallViewIm.class){
                                if(mInstance == null){
                                    mInstance = new SmallViewIm();
                }
            }
        }
        return mInstance ;
    }


    public Activity getTheActivity() {
        return mActivity;
    }

    /**
     * Remove The instance
     * @return this
     */
    @Override
    public SmallViewIm remove() {
        // Posted to the main thread, so the call returns before the view is actually removed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }
                // Removes the view only while it is attached and the container is alive. The
                // reference is dropped either way, so the next show or attach builds a new view.
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && getContainer() != null){
                    getContainer().removeView(mEnFloatingView);
                }
                mEnFloatingView = null;
            }
        });
        return this;
    }

    /**
     * attach this to a activity which root parent is {@link FrameLayout}.
     *
     * @see #attach(FrameLayout)
     */
    @Override
    public SmallViewIm attach(Activity activity) {
        mActivity = activity ;
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    /**
     * attach this to a {@link FrameLayout}
     * @param container container
     * @return this
     */
    @Override
    public SmallViewIm attach(FrameLayout container) {
        // The container is recorded even when null, which clears the previous one for later
        // addViewToWindow calls.
        mContainer = new WeakReference<>(container);
        Log.e("wsdk","1") ;
        if (container == null) {
            return this;
        }
        Log.e("wsdk","2") ;
        if (mEnFloatingView == null) {
            mEnFloatingView = new SmallView(mActivity,mLayoutId);
            mEnFloatingView.setVisibility(View.GONE);
            mEnFloatingView.setLayoutParams(mLayoutParams);
        }
        Log.e("wsdk","3") ;
        // Already in this container, so nothing changes.
        if (mEnFloatingView.getParent() == container ) {
            return this;
        }
        Log.e("wsdk","4") ;
        // The old view's hidden state is saved so the replacement keeps it. A visible view stays
        // visible, since new views default to VISIBLE.
        boolean isHiden = mEnFloatingView.getVisibility() == View.GONE ;
        Log.e("wsdk","5") ;
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        Log.e("wsdk","6") ;
        // A fresh view is built for each container change, so the old view's drag position, gift
        // text and tip type are not carried over.
        mEnFloatingView = new SmallView(mActivity,mLayoutId);
        mEnFloatingView.setLayoutParams(mLayoutParams);
        Log.e("wsdk","7") ;
        if (isHiden) {
            mEnFloatingView.setVisibility(View.GONE);
        }
        Log.e("wsdk","8") ;
        container.addView(mEnFloatingView);
        Log.e("wsdk","9") ;
        return this;
    }

    /**
     * detach the floating view from the activity root
     * @return this
     */
    @Override
    public SmallViewIm detach(Activity activity) {
        detach(CommUtils.getActivityRoot(activity));
        return this;
    }

    /**
     * detach the floating view from the container
     * @param container container
     * @return this
     */
    @Override
    public SmallViewIm detach(FrameLayout container) {
        // Removes the view only from the container that holds it. The container reference is
        // cleared only on a match, and the view object is kept for a later attach.
        if (mEnFloatingView != null && container != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public SmallView getView() {
        return mEnFloatingView;
    }


    @Override
    public void show() {
        // Showing the ball hides the hide target and clears the global hidden flag.
        HideIm.getInstance().hide();
        Constants.mFloatHide = false ;
        if(mEnFloatingView !=null){
            Log.e("wsdk","显示悬浮球");
            Log.e("wsdk",mActivity.getPackageName());
            mEnFloatingView.setVisibility(View.VISIBLE);
        }else{
            // Re-checks under the lock so concurrent callers create at most one view. mActivity
            // must be set, since its package name is read.
            synchronized (this){
                if(mEnFloatingView !=null){
                    mEnFloatingView.setVisibility(View.VISIBLE);
                    return ;
                }
                Log.e("wsdk",mActivity.getPackageName());
                SmallView floatingView = new SmallView(mActivity,mLayoutId);
                floatingView.setVisibility(View.VISIBLE);
                mEnFloatingView = floatingView;
                mEnFloatingView.setLayoutParams(mLayoutParams);
                // With no container yet, the view is kept but not added. A later attach replaces
                // it with a view in the new container.
                addViewToWindow(floatingView);
            }
        }
    }
    @Override
    public void hide() {
        if(mEnFloatingView !=null){
            mEnFloatingView.setVisibility(View.GONE);
        }else{
            synchronized (this){
                if(mEnFloatingView !=null){
                    mEnFloatingView.setVisibility(View.GONE);
                    return ;
                }
                // Creates the view hidden, so the ball exists ready for a later show.
                SmallView floatingView = new SmallView(mActivity,mLayoutId);
                floatingView.setVisibility(View.GONE);
                mEnFloatingView = floatingView ;
                mEnFloatingView.setLayoutParams(mLayoutParams);
                addViewToWindow(floatingView);
            }
        }
    }

    @Override
    public void showNewGift(TipsBean bean) {
        // Created hidden when absent. The gift text set visible below stays unseen until show
        // reveals the parent view.
        if(mEnFloatingView ==null){
            SmallView floatingView = new SmallView(mActivity,mLayoutId);
            floatingView.setVisibility(View.GONE);
            mEnFloatingView = floatingView ;
            mEnFloatingView.setLayoutParams(mLayoutParams);
            addViewToWindow(floatingView);
        }
        TextView giftTxt = mEnFloatingView.getGiftTxt() ;
        // A tip applies only when both info and type are non-empty. Otherwise the badge and the
        // stored type stay unchanged.
        if(giftTxt != null
                && bean != null
                && !TextUtils.isEmpty(bean.getInfo())
                && !TextUtils.isEmpty(bean.getType())){
            giftTxt.setText(bean.getInfo());
            giftTxt.setVisibility(View.VISIBLE);
            if(mEnFloatingView !=null){
                mEnFloatingView.setTipBean(bean.getType());
            }
        }

    }

    /**
     * add floatingView to window
     * @param floatingView floatingView
     */
    private void addViewToWindow(View floatingView) {
        if (getContainer() == null) return;
        getContainer().addView(floatingView);
    }

    private FrameLayout getContainer() {
        if (mContainer == null) return  null;
        return mContainer.get();
    }

    /**
     * These margins set where a newly added view starts, before any drag moves it with setX and
     * setY.
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.LEFT | Gravity.TOP ;
        param.setMargins(CommUtils.dip2px(SdkManager.getApplicationContext(),15),CommUtils.dip2px(SdkManager.getApplicationContext(),30),0,0) ;
        return param;
    }

}
