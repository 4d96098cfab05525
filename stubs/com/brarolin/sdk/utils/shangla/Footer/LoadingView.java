/*
 * Stand-in for the pull-to-refresh library's LoadingView footer: a line of text at the bottom of
 * TwinklingRefreshLayout while more items load.
 */
package com.brarolin.sdk.utils.shangla.Footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingView extends TextView {

    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("正在加载...");
    }
}
