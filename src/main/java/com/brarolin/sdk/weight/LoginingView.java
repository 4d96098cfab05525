/*
 * Shows a looping five-dot loading wave in which each dot in turn grows to 1.5 times its size
 * while the previous dot shrinks back. initView inflates the dots and builds five 200 ms
 * AnimatorSets, chaining them through end listeners so that set1 starts set2, and so on, and then
 * starts the chain at once. When set5 ends while the view is detached, the chain stops and
 * mWaveEnded is set. onAttachedToWindow then restarts the chain from mSet1.
 */
package com.brarolin.sdk.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.MResourceUtils;

public class LoginingView extends FrameLayout{

    /**
     * The dots in wave order; each is enlarged during one step and shrunk during the next.
     */
    private View mView1, mView2, mView3, mView4, mView5;
    /**
     * Duration of one step in milliseconds, so one full pass over the five dots takes 5 × 200 =
     * 1000 ms.
     */
    private final int TIME = 200;
    /**
     * Peak scale factor; every dot animates between 1.0 and this value.
     */
    private final float SCALE = 1.5f;
    /**
     * First step of the wave, kept so the wave can start again after the view is re-attached.
     */
    private AnimatorSet mSet1;
    /**
     * True once the wave has stopped at the end of set5 and must be started again on attach.
     */
    private boolean mWaveEnded;

    public LoginingView(Context context) {
        super(context);
        initView(context);
    }

    public LoginingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LoginingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoginingView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // The layout is attached to this view, so the dot lookups below must come after this call,
        // because they search this view's children.
        LayoutInflater.from(context).inflate(MResourceUtils.getLayoutId(context,"layout_loading"),this,true);
        mView1 = MResourceUtils.getView(LoginingView.this,"view_1");
        mView2 = MResourceUtils.getView(LoginingView.this,"view_2");
        mView3 = MResourceUtils.getView(LoginingView.this,"view_3");
        mView4 = MResourceUtils.getView(LoginingView.this,"view_4");
        mView5 = MResourceUtils.getView(LoginingView.this,"view_5");

        // Each dot gets a scaleX and a scaleY animator with the same range, so it grows evenly in
        // both directions.
        ObjectAnimator myanmiAnim1_1 = ObjectAnimator
                .ofFloat(mView1, "scaleX", 1.0f, SCALE);
        ObjectAnimator myanmiAnim1_2 = ObjectAnimator
                .ofFloat(mView1, "scaleY", 1.0f, SCALE);

        // Shrinks the last dot in the same step that enlarges the first one, which undoes the
        // enlargement left by set5 and closes the loop.
        ObjectAnimator myanmiAnim2_1 = ObjectAnimator
                .ofFloat(mView5, "scaleX", SCALE, 1.0f);
        ObjectAnimator myanmiAnim2_2 = ObjectAnimator
                .ofFloat(mView5, "scaleY", SCALE, 1.0f);

        ObjectAnimator myanmiAnim1 = ObjectAnimator.ofFloat(mView2,
                "scaleX", 1.0f, SCALE);
        ObjectAnimator myanmiAnim2 = ObjectAnimator.ofFloat(mView2,
                "scaleY", 1.0f, SCALE);

        ObjectAnimator myanmiAnim3 = ObjectAnimator
                .ofFloat(mView1, "scaleX", SCALE, 1.0f);
        ObjectAnimator myanmiAnim4 = ObjectAnimator
                .ofFloat(mView1, "scaleY", SCALE, 1.0f);


        ObjectAnimator myanmiAnim5 = ObjectAnimator.ofFloat(mView3,
                "scaleX", 1.0f, SCALE);
        ObjectAnimator myanmiAnim6 = ObjectAnimator.ofFloat(mView3,
                "scaleY", 1.0f, SCALE);

        ObjectAnimator myanmiAnim7 = ObjectAnimator
                .ofFloat(mView2, "scaleX", SCALE, 1.0f);
        ObjectAnimator myanmiAnim8 = ObjectAnimator
                .ofFloat(mView2, "scaleY", SCALE, 1.0f);

        ObjectAnimator myanmiAnim9 = ObjectAnimator.ofFloat(mView4,
                "scaleX", 1.0f, SCALE);
        ObjectAnimator myanmiAnim10 = ObjectAnimator.ofFloat(mView4,
                "scaleY", 1.0f, SCALE);

        ObjectAnimator myanmiAnim11 = ObjectAnimator
                .ofFloat(mView3, "scaleX", SCALE, 1.0f);
        ObjectAnimator myanmiAnim12 = ObjectAnimator
                .ofFloat(mView3, "scaleY", SCALE, 1.0f);

        ObjectAnimator myanmiAnim13 = ObjectAnimator.ofFloat(mView5,
                "scaleX", 1.0f, SCALE);
        ObjectAnimator myanmiAnim14 = ObjectAnimator.ofFloat(mView5,
                "scaleY", 1.0f, SCALE);

        ObjectAnimator myanmiAnim15 = ObjectAnimator
                .ofFloat(mView4, "scaleX", SCALE, 1.0f);
        ObjectAnimator myanmiAnim16 = ObjectAnimator
                .ofFloat(mView4, "scaleY", SCALE, 1.0f);

        // set1 -> set2 -> set3 -> set4 -> set5 -> set1: each step enlarges the next dot and shrinks the previous one
        AnimatorSet set1 = new AnimatorSet();
        // Kept because the local variable goes out of scope, yet onAttachedToWindow must restart
        // the chain from the first step.
        mSet1 = set1;
        // The set's duration applies to all four child animators, so the enlarge and shrink halves
        // of a step finish together.
        set1.setDuration(TIME);
        set1.playTogether(myanmiAnim1_1, myanmiAnim1_2, myanmiAnim2_1,
                myanmiAnim2_2);


        // The sets are declared from set5 back to set2 because each listener refers to the set it
        // starts, and an anonymous class can only use a local variable that is already declared.
        AnimatorSet set5 = new AnimatorSet();
        set5.setDuration(TIME);
        set5.playTogether(myanmiAnim13, myanmiAnim14, myanmiAnim15,
                myanmiAnim16);
        // Ending set5 restarts set1 while the view is attached, so the wave repeats until it is detached.
        set5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stopping here while detached keeps the chain from running forever off screen.
                // The flag lets the next attach resume the wave.
                if (!isAttachedToWindow()) {
                    mWaveEnded = true;
                } else {
                    set1.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet set4 = new AnimatorSet();
        set4.setDuration(TIME);
        set4.playTogether(myanmiAnim9, myanmiAnim10, myanmiAnim11,
                myanmiAnim12);
        // Starts the fifth step as soon as the fourth finishes. Only onAnimationEnd drives the
        // chain, and the other callbacks do nothing.
        set4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                set5.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        AnimatorSet set3 = new AnimatorSet();
        set3.setDuration(TIME);
        set3.playTogether(myanmiAnim5, myanmiAnim6, myanmiAnim7,
                myanmiAnim8);
        set3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                set4.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet set2 = new AnimatorSet();
        set2.setDuration(TIME);
        set2.playTogether(myanmiAnim1, myanmiAnim2, myanmiAnim3,
                myanmiAnim4);
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                set3.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // This listener is added last because it needs set2, which is declared only above.
        set1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                set2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


        // Starts in the constructor, before attach. If the view is still detached when set5 ends,
        // about 1000 ms later, the wave stops until the view is attached.
        set1.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when the chain has actually stopped. Clearing the flag first means each
        // stop leads to exactly one restart.
        if (mWaveEnded) {
            mWaveEnded = false;
            mSet1.start();
        }
    }

}
