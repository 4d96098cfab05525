package com.brarolin.sdk.utils.tengxunim.otherpart.core.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Stand-in for the TUIKit settings row: a name on the left and its content on the right, built in code.
 */
public class LineControllerView extends LinearLayout {

    private final TextView mName;
    private final TextView mContent;

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mName = new TextView(context);
        mContent = new TextView(context);
        mContent.setGravity(Gravity.END);
        addView(mName);
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
