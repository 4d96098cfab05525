/*
 * Stand-in for the pull-to-refresh library's SinaRefreshView header: a line of text at the top of
 * TwinklingRefreshLayout while it is pulled down or refreshing.
 */
package com.brarolin.sdk.utils.shangla.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SinaRefreshView extends TextView {

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public void showState(boolean farEnough, boolean refreshing) {
        setText(refreshing ? "正在刷新..." : farEnough ? "释放刷新" : "下拉刷新");
    }
}
