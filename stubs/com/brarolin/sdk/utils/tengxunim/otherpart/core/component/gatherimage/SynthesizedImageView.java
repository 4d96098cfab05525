package com.brarolin.sdk.utils.tengxunim.otherpart.core.component.gatherimage;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/*
 * Stand-in for the TUIKit avatar view: an ImageView whose corners can be rounded.
 */
public class SynthesizedImageView extends ImageView {

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TUIKit's version merges member avatars into one image; this stub only rounds corners.
     */
    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
