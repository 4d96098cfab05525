/*
 * Stand-in for the pull-to-refresh library's RefreshListenerAdapter: what TwinklingRefreshLayout calls on a refresh
 * and on a load-more. Both default to doing nothing.
 */
package com.brarolin.sdk.utils.shangla;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
