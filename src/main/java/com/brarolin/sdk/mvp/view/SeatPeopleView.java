/*
 * Builds a vertical list of tappable text buttons at runtime from a list of labels and reports
 * taps to a listener. setButton clears the container and adds one styled row per label through
 * createButton. Each row passes its index and label to whichever listener is stored when it is
 * tapped. Rows are built only after initView has found the container.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.List;

public class SeatPeopleView extends BaseView {

    private LinearLayout mViewContainer;
    private TextView mCancleTxt;

    private OnButtonClickListener mOnButtonClickListener;
    /**
     * How many labels the last setButton call received.
     */
    private int mButtonSize;

    public SeatPeopleView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mViewContainer = MResourceUtils.getView(mView, "view_container");
        mCancleTxt = MResourceUtils.getView(mView, "tv_cancel");

        mCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Converts dp to pixels with the screen's display metrics and truncates to int; at density
     * 2.0, 57 dp gives 114 px.
     */
    public static int dp2px(Context context, float dpValues) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues,
                context.getResources().getDisplayMetrics());
    }


    /**
     * 动态生成按钮选项
     */
    public void setButton(OnButtonClickListener onButtonClickListener, List<String> buttons) {
        // The size and listener are stored even when the container has not been found yet, but
        // then no rows are built.
        this.mButtonSize = buttons.size();
        this.mOnButtonClickListener = onButtonClickListener;
        if (mViewContainer != null) {
            // Clearing first means each call replaces the earlier buttons instead of adding to
            // them.
            mViewContainer.removeAllViews();
            for (int i = 0; i < mButtonSize; i++) {
                TextView textView = createButton(i, buttons.get(i));
                // Each row fills the width and is 57 dp tall, with 10 dp side margins, 8 dp below,
                // 5 dp horizontal padding and 10 dp vertical padding.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp2px(mContext, 57));
                params.setMargins(dp2px(mContext, 10),
                        0,
                        dp2px(mContext, 10),
                        dp2px(mContext, 8));
                textView.setPadding(dp2px(mContext, 5),
                        dp2px(mContext, 10),
                        dp2px(mContext, 5),
                        dp2px(mContext, 10));
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                mViewContainer.addView(textView);


            }
        }
    }

    /**
     * 生成按钮
     */
    private TextView createButton(final int position, final String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.parseColor("#006EFF"));
        textView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_theme_selector"));
        // position and text are captured per button, but the listener field is read at tap time,
        // so taps do nothing while it is null.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) mOnButtonClickListener.onClick(position, text);
            }
        });
        return textView;
    }

    /**
     * Callback that receives the zero-based index and the label of the tapped button.
     */
    public interface OnButtonClickListener {
        void onClick(int position, String text);
    }

}
