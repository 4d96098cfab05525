/*
 * A sliding overlay panel: it shows SDK fragments in a container, has a side arrow that moves the
 * panel between the left and right screen edges, and can show a customer-service strip. A
 * constructor or setData stores the request, trims the shared fragment record Constants.mFragments
 * by an operation code, builds and positions the views, then swaps in the needed fragment. Layout
 * depends on the screen orientation and on the side stored in SpUtils, where 1 pins the panel
 * left. Constants.mFragments works as a stack shared across instances: showFragment pushes each
 * fragment it shows, and back navigation pops two entries.
 */
package com.brarolin.sdk.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarolin.sdk.bean.BusBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.LinePointFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

import org.simple.eventbus.EventBus;

/**
 * Both constructors cast the Context to Activity, so building this view from any other Context
 * throws ClassCastException.
 */
public class MyOutFloatView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Margin in dp around the arrow column; it also sets how much narrower than the screen the
     * portrait panel is. It is a mutable static, so changing it affects every instance laid out
     * afterwards.
     */
    public static int mArrowMar = 25;
    /**
     * Arrow margin in portrait, in pixels. initViewPosition computes it and changeViewPosition
     * reuses it after each side flip.
     */
    private int mArrowPorMargin;
    /**
     * Distance in landscape from the pinned screen edge to the arrow, in pixels: it clears the
     * panel and, when shown, the strip.
     */
    private int mArrowLandMargin;
    /**
     * Current translationX of mAllLin. 0 means the panel sits where its layout rules put it;
     * lineAnimator switches this between 0 and the full slide offset.
     */
    private int mInitPosition = 0;
    private ImageView mArrowImg;
    private FrameLayout mContainer;
    private LayoutInflater mInflater;
    private FrameLayout mArrowFram;
    /**
     * Fragment shown now. showFragment hides it when a different fragment takes its place.
     */
    private BaseFragment mOldFragment;
    private RelativeLayout mAllRel;
    private FloatType mFloatType;
    /**
     * When true and the record holds more than one entry, showFragment returns to the previous
     * fragment instead of building a new one.
     */
    private boolean mIsBack;
    private FloatBean mFloatBean;
    private FloatSerBean mFloatSerBean;
    private View mKeFuLandView;
    private FrameLayout mKeFuPorFram;
    private FrameLayout mKeFuLandFram;
    private Activity mActivity;
    private LinearLayout mAllLin;
    private LinearLayout mKeFuPorLin;
    /**
     * Landscape margin equal to the panel width, so the strip starts exactly where the panel ends.
     */
    private int mKeFuMargin;


    /**
     * Sets up only the context and inflater. setData must follow, because it inflates the layout
     * when mArrowImg is still null.
     */
    public MyOutFloatView(Context context) {
        super(context);
        mContext = context;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
    }

    public MyOutFloatView(Context context, FloatType floatType, boolean isBack, FloatBean floatBean, FloatSerBean floatSerBean, int operation) {
        super(context);
        mFloatType = floatType;
        mIsBack = isBack;
        mFloatBean = floatBean;
        mFloatSerBean = floatSerBean;
        mContext = context;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        // Trimming comes first so that showFragment, reached through initData, sees the trimmed
        // record. initView must run before initData, which uses mContainer.
        managerRecordFragment(operation);
        initView();
        initData();
    }

    /**
     * Reuses an existing instance. The layout is inflated only on the first call, because
     * inflating into this again would add a second copy of the children; later calls therefore
     * keep the positions computed on the first call.
     */
    public void setData(FloatType floatType, boolean isBack, FloatBean floatBean, FloatSerBean floatSerBean, int operation) {
        mFloatType = floatType;
        mIsBack = isBack;
        mFloatBean = floatBean;
        mFloatSerBean = floatSerBean;
        managerRecordFragment(operation);
        if (mArrowImg == null) {
            initView();
        }
        initData();
    }

    /**
     * Code 1 pops the last recorded fragment and code 3 clears the record. Any other code, or a
     * null or empty list, leaves it unchanged. Example: [A, B, C] with code 1 becomes [A, B].
     */
    private void managerRecordFragment(int operation) {
        if (operation == 1) {
            if (Constants.mFragments != null && Constants.mFragments.size() > 0) {
                Constants.mFragments.remove(Constants.mFragments.get(Constants.mFragments.size() - 1));
            }
        } else if (operation == 3) {
            if (Constants.mFragments != null && Constants.mFragments.size() > 0) {
                Constants.mFragments.clear();
            }
        }
    }

    private void initView() {
        // Inflating with this as the root attaches the layout directly under this FrameLayout.
        // Views are then found by resource name through MResourceUtils.
        LayoutInflater.from(mContext).inflate(MResourceUtils.getLayoutId(mContext, "activity_float"), this);
        mArrowImg = MResourceUtils.getView(this, "arrow_img");
        mArrowFram = MResourceUtils.getView(this, "arrow_fram");
        mContainer = MResourceUtils.getView(this, "fragment_container");
        mAllRel = MResourceUtils.getView(this, "all_rel");
        mKeFuLandFram = MResourceUtils.getView(this, "kefu_land_fram");
        mKeFuPorFram = MResourceUtils.getView(this, "kefu_por_fram");
        mAllLin = MResourceUtils.getView(this, "lin_all");
        // This needs every lookup above to be done first.
        initViewPosition();
        mArrowImg.setOnClickListener(this);
        mKeFuPorFram.setOnClickListener(this);
        mKeFuLandFram.setOnClickListener(this);
        // Runs after initViewPosition so that it overrides the VISIBLE that initViewPosition may
        // have set on the portrait strip.
        if (Constants.mOpenBean != null && Constants.mOpenBean.getService() == 0) {
            mKeFuLandFram.setVisibility(GONE);
            mKeFuPorFram.setVisibility(GONE);
        }
    }

    private void initData() {
        //拦截点击,避免传到外层关闭
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The fragment is shown only after the container's click handling is in place.
        showFragment();
    }

    //初始化view位置
    private void initViewPosition() {
        // These casts require both views to sit in a RelativeLayout. The params are changed in
        // place and set back on the views at the end of the method.
        RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) mArrowFram.getLayoutParams();
        RelativeLayout.LayoutParams allLayoutParams = (RelativeLayout.LayoutParams) mAllLin.getLayoutParams();

        int leftOrRight = SpUtils.getInstance().getLeftOrRight();
        if (CommUtils.isScreenPortrait()) {
            mKeFuLandFram.setVisibility(GONE);
            // The portrait panel is the screen width minus (2 * 25 + 32) = 82 dp. If dip2px
            // converts at 3 px per dp, a 1080 px screen gives 1080 - 246 = 834 px.
            allLayoutParams.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(mContext, 2 * mArrowMar + 32);
            // The arrow column gets the same two-thirds height as the panel so the two line up;
            // for example, a 2400 px tall screen gives 1600 px.
            allLayoutParams.height = CommUtils.getScreenHeight(ScreenOrientation.PORTRAIT) * 2 / 3;
            arrowLayoutParams.height = CommUtils.getScreenHeight(ScreenOrientation.PORTRAIT) * 2 / 3;
            mArrowPorMargin = CommUtils.dip2px(mContext, mArrowMar);
            // A nonzero id means this float type has a strip layout. A zero id leaves the strip
            // hidden, and the container then carries the full rounded background.
            if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                mKeFuPorFram.removeAllViews();
                // Inflated with a null root, so the root's XML layout params are not applied, and
                // the FrameLayout gives it default params when it is added.
                mKeFuPorLin = (LinearLayout) mInflater.inflate(CommUtils.getOutViewId(mContext, mFloatType), null);

                // Side 1 puts the panel on the left, so the rounded corners and the strip gravity
                // face right, toward the open screen.
                if (leftOrRight == 1) {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_right_bottom"));
                    mKeFuPorLin.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_left_bottom"));
                    mKeFuPorLin.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }

                mKeFuPorFram.addView(mKeFuPorLin);
                mKeFuPorFram.setVisibility(VISIBLE);
            } else {
                mKeFuPorFram.setVisibility(GONE);
                if (leftOrRight == 1) {
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_right"));
                } else {
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_left"));
                }
            }

            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                allLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                allLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // Portrait sets both side margins here; changeViewPosition later keeps only the margin
            // on the arrow's pinned side.
            arrowLayoutParams.setMargins(mArrowPorMargin, 0, mArrowPorMargin, 0);
        } else {
            // In landscape the container is given a plain colour, and the portrait strip is never
            // shown.
            mContainer.setBackgroundColor(SdkManager.getApplicationContext().getResources().getColor(MResourceUtils.getColorId(SdkManager.getApplicationContext(), "all_back_tran")));
            mKeFuPorFram.setVisibility(GONE);
            // Two fifths of the landscape width plus 30 dp. For example, 2400 px at 3 px per dp
            // gives 960 + 90 = 1050 px.
            allLayoutParams.width = CommUtils.getScreenWith(ScreenOrientation.LANDSCAPE) * 2 / 5 + CommUtils.dip2px(mContext, 30.0F);
            allLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            arrowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //横屏
            RelativeLayout.LayoutParams keFuLandLayoutParams = (RelativeLayout.LayoutParams) mKeFuLandFram.getLayoutParams();
            if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                mKeFuLandFram.removeAllViews();
                mKeFuLandView = mInflater.inflate(CommUtils.getOutViewId(mContext, mFloatType), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                mKeFuLandFram.addView(mKeFuLandView, params);
                mKeFuLandFram.setVisibility(VISIBLE);

                keFuLandLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mKeFuMargin = allLayoutParams.width;
                // Panel width plus 40 dp plus mArrowMar. With the numbers above this is 1050 + 120
                // + 75 = 1245 px, which places the arrow past the strip.
                mArrowLandMargin = mKeFuMargin + CommUtils.dip2px(mContext, 40.0F) + CommUtils.dip2px(mContext, mArrowMar);
            } else {
                mKeFuLandFram.setVisibility(GONE);
                // With no strip, the arrow sits just past the panel: 1050 + 75 = 1125 px in the
                // same example.
                mArrowLandMargin = allLayoutParams.width + CommUtils.dip2px(mContext, mArrowMar);
            }
            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                allLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right"));
                    }
                    keFuLandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    keFuLandLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    keFuLandLayoutParams.setMargins(mKeFuMargin, 0, 0, 0);
                }

                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowLayoutParams.setMargins(mArrowLandMargin, 0, 0, 0);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                allLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // Left alignment is set first; when a strip exists, the lines below replace it
                // with right alignment, so the strip mirrors the panel on the right.
                keFuLandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                keFuLandLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left"));
                    }
                    keFuLandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    keFuLandLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    keFuLandLayoutParams.setMargins(0, 0, mKeFuMargin, 0);
                }

                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowLayoutParams.setMargins(0, 0, mArrowLandMargin, 0);
            }
            // Set back even when the strip is hidden, so its rules stay in line with the current
            // side.
            mKeFuLandFram.setLayoutParams(keFuLandLayoutParams);
        }
        // Setting the params again makes the changed rules and sizes take effect in the next
        // layout pass.
        mAllLin.setLayoutParams(allLayoutParams);
        mArrowFram.setLayoutParams(arrowLayoutParams);
    }

    /**
     * Picks the next fragment, swaps it in with a FragmentTransaction, updates the outside-tap
     * handling, and pushes the fragment onto Constants.mFragments. Back example: the record is [A,
     * B] with B shown; A is chosen, both entries are removed, and A is pushed again, which leaves
     * [A].
     */
    public void showFragment() {
        FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
        BaseFragment newFragment;
        // When mIsBack is true but the record holds one entry or none, the code falls through and
        // builds a new fragment.
        if (mIsBack && Constants.mFragments.size() > 1) {
            newFragment = Constants.mFragments.get(Constants.mFragments.size() - 2);
            //要移除两个,stack中包括了当前fragment和上一级
            Constants.mFragments.remove(Constants.mFragments.get(Constants.mFragments.size() - 1));
            Constants.mFragments.remove(Constants.mFragments.get(Constants.mFragments.size() - 1));
            if (newFragment instanceof FirstFragment) {
                ((FirstFragment) newFragment).setData(mFloatBean);
            }
        } else {
            // A new fragment is told its float type; canReturn reads that type below.
            newFragment = CommUtils.getNeedFragment(mFloatType, mFloatBean, mFloatSerBean);
            newFragment.setFloatType(mFloatType);
        }

        // The early return also skips the push at the end, so the record is not changed on this
        // path.
        if (CommUtils.isRuningPage(newFragment, mOldFragment)) {
            //当前显示的页面就是newFragment return不做处理
            return;
        }

        // There are four cases: show the fragment if it was already added, otherwise add it to the
        // container, and hide the old fragment only when it is still added. commit() schedules the
        // transaction rather than running it at once.
        if (newFragment.isAdded()) {
            if (mOldFragment != null && mOldFragment.isAdded()) {
                transaction.hide(mOldFragment).show(newFragment).commit();
            } else {
                transaction.show(newFragment).commit();
            }
        } else {
            if (mOldFragment != null && mOldFragment.isAdded()) {
                transaction.hide(mOldFragment).add(MResourceUtils.getViewId(mContext, "fragment_container"), newFragment).commit();
            } else {
                transaction.add(MResourceUtils.getViewId(mContext, "fragment_container"), newFragment).commit();
            }
        }
        mOldFragment = newFragment;
        // Whether a tap outside the panel, on mAllRel, closes the overlay depends on the new
        // fragment's type.
        if (CommUtils.canReturn(newFragment.getFloatType())) {
            mAllRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //不是在语音聊天室并且设置页面没有显示时移除pageopera,否则隐藏
                    if (!Constants.mIsInVoiceRoom && !LinePointUtils.getInstance().ismSettingPageShowing() && !LineRecordUtils.getInstance().isRecordSettingShow()) {
                        // remove() is used when no voice room or settings page needs the page
                        // kept; otherwise hide() keeps it.
                        PageOperaIm.getInstance().remove();
                    }else{
                        PageOperaIm.getInstance().hide();
                    }
                    // The small window comes back in either case.
                    SmallViewIm.getInstance().show();

                    //小窗是否点击了暂停
                    if (LineRecordUtils.getInstance().isClickSmallPause()) {
                        // Playback paused from the small window is resumed when the overlay
                        // closes.
                        LineRecordUtils.getInstance().resumePlay();
                    }
                    // Both helpers then get a chance to show any pending dialog.
                    LinePointUtils.getInstance().checkShowDialog();
                    LineRecordUtils.getInstance().checkShowDialog();

                    if (LinePointFragment.getNowInstance() != null) {
                        // This calls onDestroy directly on the live LinePointFragment instance; it
                        // does not go through a fragment transaction.
                        LinePointFragment.getNowInstance().onDestroy();
                    }

                    CommUtils.showAdvertDialog();
                }
            });
        } else {
            // With no listener, outside taps do nothing for fragment types that cannot return.
            mAllRel.setOnClickListener(null);
        }
        // mOldFragment now equals newFragment, so this records the fragment just shown.
        Constants.mFragments.add(mOldFragment);
    }

    /**
     * Slides the panel across the screen instead of changing its layout rules. From 0 it moves by
     * plus or minus (screen width - panel width); from any other offset it goes back to 0.
     * Example: with a 1080 px portrait screen, an 834 px panel and side 1, it moves 0 to 246 and
     * the next tap moves 246 to 0.
     */
    private void lineAnimator() {
        int leftOrRight = SpUtils.getInstance().getLeftOrRight();
        // getWidth() is the measured width, which stays 0 until the view has been laid out.
        int allWidth = mAllLin.getWidth();
        int tran = 0;
        if (mInitPosition == 0) {
            if (leftOrRight == 1) {
                int width;
                if (CommUtils.isScreenPortrait()) {
                    width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT);
                } else {
                    width = CommUtils.getScreenWith(ScreenOrientation.LANDSCAPE);
                }
                tran = width - allWidth;
            } else {
                int width;
                if (CommUtils.isScreenPortrait()) {
                    width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT);
                } else {
                    width = CommUtils.getScreenWith(ScreenOrientation.LANDSCAPE);
                }
                // A negative offset moves a right-pinned panel toward the left edge.
                tran = -1 * (width - allWidth);
            }
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAllLin, "translationX", mInitPosition, tran);
        // Stored before the animation runs, so the next tap knows which way to go.
        mInitPosition = tran;
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(250).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // leftOrRight holds the side from before the tap, so this writes the opposite
                // side.
                if (leftOrRight == 1) {
                    SpUtils.getInstance().setLeftOrRight(0);
                } else {
                    SpUtils.getInstance().setLeftOrRight(1);
                }
                // The arrow and strip are moved to the new side at the start of the slide, while
                // their fade-in keeps them invisible.
                changeViewPosition();
                BusBean busBean = new BusBean();
                // Subscribers to the "LEFT_OR_RIGHT" tag are notified with an empty BusBean.
                EventBus.getDefault().post(busBean, "LEFT_OR_RIGHT");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Six evenly spaced alpha keyframes: the arrow stays at 0 until 300 ms, reaches 0.5 at 400
        // ms and 1 at 500 ms. It therefore reappears only after the 250 ms slide has finished.
        ObjectAnimator arrowObjectAnimator = ObjectAnimator.ofFloat(mArrowImg, "alpha", 0, 0, 0, 0, 0.5f, 1);
        arrowObjectAnimator.setDuration(500);

        ObjectAnimator keFuLandObjectAnimator = ObjectAnimator.ofFloat(mKeFuLandFram, "alpha", 0, 0, 0, 0, 0.5f, 1);
        keFuLandObjectAnimator.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        // The portrait strip fades only if it was inflated.
        if (mKeFuPorLin != null) {
            ObjectAnimator keFuPorObjectAnimator = ObjectAnimator.ofFloat(mKeFuPorLin, "alpha", 0, 0, 0, 0, 0.5f, 1);
            keFuPorObjectAnimator.setDuration(500);
            set.playTogether(objectAnimator, arrowObjectAnimator, keFuLandObjectAnimator, keFuPorObjectAnimator);
        } else {
            set.playTogether(objectAnimator, arrowObjectAnimator, keFuLandObjectAnimator);
        }
        set.start();
    }

    //改变view位置
    private void changeViewPosition() {
        int leftOrRight = SpUtils.getInstance().getLeftOrRight();
        RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) mArrowFram.getLayoutParams();
        if (CommUtils.isScreenPortrait()) {
            //竖屏
            if (mKeFuPorLin != null) {
                if (leftOrRight == 1) {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_right_bottom"));

                    // The strip's content follows the panel to its new side.
                    mKeFuPorLin.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_left_bottom"));

                    mKeFuPorLin.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            } else {
                if (leftOrRight == 1) {
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_right"));
                } else {
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_left"));
                }
            }

            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Only the margin on the pinned side is kept, so the arrow sits mArrowPorMargin in
                // from that edge.
                arrowLayoutParams.setMargins(0, 0, mArrowPorMargin, 0);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowLayoutParams.setMargins(mArrowPorMargin, 0, 0, 0);
            }
        } else {
            mContainer.setBackgroundColor(SdkManager.getApplicationContext().getResources().getColor(MResourceUtils.getColorId(SdkManager.getApplicationContext(), "all_back_tran")));
            RelativeLayout.LayoutParams keFuLandLayoutParams = (RelativeLayout.LayoutParams) mKeFuLandFram.getLayoutParams();
            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right"));
                    }
                    keFuLandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    keFuLandLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    keFuLandLayoutParams.setMargins(mKeFuMargin, 0, 0, 0);
                }

                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The arrow is placed from the left edge, past the panel's width and the strip,
                // which puts it beside the panel's right side.
                arrowLayoutParams.setMargins(mArrowLandMargin, 0, 0, 0);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left"));
                    }
                    keFuLandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    keFuLandLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    keFuLandLayoutParams.setMargins(0, 0, mKeFuMargin, 0);
                }
                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Mirrored: the arrow is placed from the right edge, beside the panel's left side.
                arrowLayoutParams.setMargins(0, 0, mArrowLandMargin, 0);
            }
        }
        mArrowFram.setLayoutParams(arrowLayoutParams);
    }

    @Override
    public void onClick(View view) {
        // Handling continues only when CommUtils.isFastClick() returns true; any other tap is
        // dropped.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (view.getId() == mArrowImg.getId()) {
            lineAnimator();
        } else if (view.getId() == mKeFuPorFram.getId() || view.getId() == mKeFuLandFram.getId()) {
            // Requests KEFU_PAGE with isBack false, no beans and operation code 4. If that code
            // reaches managerRecordFragment, it neither pops nor clears the record.
            PageOperaIm.getInstance().showView(FloatType.KEFU_PAGE, false, null, null, 4);
        }
    }
}
