/*
 * Stand-in for the pull-to-refresh library's TwinklingRefreshLayout. Its first child is the content; the list it
 * watches is the first RecyclerView inside. Pulling down at the top of the list (or startRefresh()) calls onRefresh;
 * pulling up at the end of the list, or scrolling to the end with auto load-more on, calls onLoadMore. The header
 * and footer show while a refresh or load-more runs, until finishRefreshing()/finishLoadmore().
 */
package com.brarolin.sdk.utils.shangla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private SinaRefreshView mHeader;
    private LoadingView mFooter;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private View mTarget;
    private final int mTouchSlop;
    private final int mPullDistance;
    private float mDownY;
    // 1 = pulling down, -1 = pulling up, 0 = not pulling
    private int mPullDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mTarget = findList(getChildAt(0));
            if (mTarget == null) mTarget = getChildAt(0);
        }
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    public void setHeaderView(SinaRefreshView header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setBottomView(LoadingView footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * Shows the header and calls onRefresh at once, while TwinklingRefreshLayout first animates
     * the header open before it refreshes.
     */
    public void startRefresh() {
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.showState(true, true);
            mHeader.setVisibility(VISIBLE);
        }
        if (mListener != null) mListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!mEnableLoadmore || mLoadingMore || mRefreshing) return;
        mLoadingMore = true;
        if (mFooter != null) mFooter.setVisibility(VISIBLE);
        if (mListener != null) mListener.onLoadMore(this);
    }

    /**
     * The header is hidden at once, where the library animates it back out of view.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        if (mHeader != null) mHeader.setVisibility(GONE);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkPull(ev.getY() - mDownY);
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) return false;
        float dy = ev.getY() - mDownY;
        boolean farEnough = Math.abs(dy) >= mPullDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch, so the pull is followed from here
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            // Only the header's text and visibility follow the finger here; the content does not
            // move, unlike TwinklingRefreshLayout, which drags the content and header along with
            // the pull.
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) checkPull(dy);
                if (mPullDirection == 1 && mHeader != null) {
                    mHeader.showState(farEnough, false);
                    mHeader.setVisibility(dy > 0 ? VISIBLE : GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mPullDirection;
                mPullDirection = 0;
                if (mHeader != null) mHeader.setVisibility(GONE);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && farEnough) {
                    if (direction == 1 && dy > 0) {
                        startRefresh();
                    } else if (direction == -1 && dy < 0) {
                        startLoadMore();
                    }
                }
                break;
        }
        return true;
    }

    private void checkPull(float dy) {
        if (dy > mTouchSlop && mEnableRefresh && !canTargetScroll(-1)) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !canTargetScroll(1)) {
            mPullDirection = -1;
        }
    }

    private boolean canTargetScroll(int direction) {
        return mTarget != null && mTarget.canScrollVertically(direction);
    }
}
