/*
 * Provides an overlay view, inflated from a layout, with a close icon and label, an arrow, and an
 * outer container. A tap on the outer container calls hide on the shared HideIm instance. Callers
 * can switch the icon and label between the theme color and white, read the icon's on-screen
 * position, and show or hide the arrow together with a dimmed background.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.HideIm;

public class MyHideView extends FrameLayout {

    private ImageView mChaImg;
    private Context mContext;
    private TextView mChaTxt;
    private ImageView mArrowImg;
    private RelativeLayout mOutRel;

    public MyHideView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this view as the root attaches the inflated layout to it, so the findViewById
        // calls below find its children.
        LayoutInflater.from(mContext).inflate(MResourceUtils.getLayoutId(mContext, "layout_my_hide"), MyHideView.this);
        mChaImg = (ImageView) findViewById(MResourceUtils.getViewId(getContext(), "img_cha"));
        mChaTxt = findViewById(MResourceUtils.getViewId(getContext(), "cha_txt"));
        mArrowImg = findViewById(MResourceUtils.getViewId(getContext(), "arrow_bottom"));
        mOutRel = findViewById(MResourceUtils.getViewId(getContext(), "out_rel"));
        mOutRel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HideIm.getInstance().hide();
            }
        });
    }

    /**
     * The icon tint and the text color always change together, to the theme color when bright and
     * to white otherwise.
     */
    public void setBright(boolean isBright) {
        if (isBright) {
            mChaImg.setColorFilter(MResourceUtils.getColor(mContext, "color_theme"));
            mChaTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
        } else {
            mChaImg.setColorFilter(MResourceUtils.getColor(mContext, "color_white"));
            mChaTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
        }
    }

    /**
     * Returns the icon's top-left corner in screen coordinates, with x at index 0 and y at index
     * 1.
     */
    public int[] getLocation() {
        int[] location = new int[2];
        mChaImg.getLocationOnScreen(location);
        return location;
    }

    public void setShowArrow(boolean isShow){
        // Returns without any change when the arrow view was not found in the layout.
        if (mArrowImg == null){
            return;
        }
        if (isShow){
            // Shows the arrow over black at alpha 0x80, about half opacity, and hiding it switches
            // the container back to fully transparent.
            mOutRel.setBackgroundColor(Color.parseColor("#80000000"));
            mArrowImg.setVisibility(VISIBLE);
        }else{
            mArrowImg.setVisibility(GONE);
            mOutRel.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

}
