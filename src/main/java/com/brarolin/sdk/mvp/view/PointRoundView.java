/*
 * Lets the user choose between a "no" option and a "yes" option with a round count, stored in the
 * LinePointUtils singleton as roundTimes. The value is -1 for "no", 0 for "yes" with an empty
 * field, or the typed count. initData restores the stored value and then attaches a TextWatcher
 * that writes each edit back. onClick switches options through select. After each user change, the
 * parent PointSettingFragment refreshes its button state, so this view must be hosted inside that
 * fragment.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.fragment.PointRoundFragment;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;

public class PointRoundView extends BaseView implements View.OnClickListener {

    private PointRoundFragment mPointRoundFragment;

    private TextView mNoTxt;
    private TextView mYesTxt;
    private EditText mNumEdit;


    public PointRoundView(Context context, PointRoundFragment fragment) {
        super(context);
        mPointRoundFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mNoTxt = MResourceUtils.getView(mView, "no_txt");
        mYesTxt = MResourceUtils.getView(mView, "yes_txt");
        mNumEdit = MResourceUtils.getView(mView, "num_edit");
        mNoTxt.setOnClickListener(this);
        mYesTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A value of 0 or more means "yes" was stored, so it is highlighted without writing
        // anything back. A negative value leaves the layout's initial state, with mOldPosition at
        // 0.
        int roundTimes = LinePointUtils.getInstance().getRoundTimes();
        if (roundTimes >= 0) {
            select(1, true);
            if (roundTimes == 0) {
                // 0 stands for an empty count, so the field stays blank instead of showing "0".
                mNumEdit.setText("");
            } else {
                mNumEdit.setText(roundTimes + "");
            }
        }

        // The watcher is added after the text is restored, so the setText calls above do not fire
        // it.
        mNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (TextUtils.isEmpty(content)) {
                    LinePointUtils.getInstance().setRoundTimes(0);
                } else if (Integer.parseInt(content) == 0) {
                    mNumEdit.setText("");
                } else {
                    LinePointUtils.getInstance().setRoundTimes(Integer.parseInt(content));
                }
                // The cast relies on this fragment's parent being a PointSettingFragment.
                PointSettingFragment fragment = (PointSettingFragment) mPointRoundFragment.getParentFragment();
                fragment.refreshBtnStatus();
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == mNoTxt.getId()) {
            select(0, false);
        } else if (view.getId() == mYesTxt.getId()) {
            select(1, false);
        }
    }


    /**
     * 0 means the "no" option is highlighted and 1 means "yes"; it starts at 0.
     */
    private int mOldPosition = 0;

    /**
     * Greys out the old option and highlights the new one, and shows the count field only for
     * "yes". isFirst is true only for the restore in initData, which skips storing values and
     * refreshing the parent.
     */
    private void select(int position, boolean isFirst) {
        if (mOldPosition == position) {
            return;
        }
        if (mOldPosition == 0) {
            mNoTxt.setTextColor(Color.parseColor("#aaaaaa"));
            mNoTxt.setBackgroundResource(0);
        } else if (mOldPosition == 1) {
            mYesTxt.setTextColor(Color.parseColor("#aaaaaa"));
            mYesTxt.setBackgroundResource(0);
        }
        if (position == 0) {
            mNoTxt.setTextColor(Color.parseColor("#ffffff"));
            mNoTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_theme_8"));
            mNumEdit.setVisibility(View.GONE);
            if (!isFirst) {
                // Stores -1 to mean the "no" option.
                LinePointUtils.getInstance().setRoundTimes(-1);
            }

        } else if (position == 1) {
            mYesTxt.setTextColor(Color.parseColor("#ffffff"));
            mYesTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_theme_8"));
            mNumEdit.setVisibility(View.VISIBLE);
            if (!isFirst) {
                String content = mNumEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    LinePointUtils.getInstance().setRoundTimes(0);
                } else {
                    // For content "0", clearing the field fires the watcher, which stores 0, and
                    // the next line then stores parseInt("0"), which is also 0.
                    if (Integer.parseInt(content) == 0) {
                        mNumEdit.setText("");
                    }
                    LinePointUtils.getInstance().setRoundTimes(Integer.parseInt(content));
                }
            }
        }
        mOldPosition = position;
        if (!isFirst) {
            PointSettingFragment fragment = (PointSettingFragment) mPointRoundFragment.getParentFragment();
            fragment.refreshBtnStatus();
            // After any user change, play round and play position are reset to 1 and 0.
            LinePointUtils.getInstance().setPlayRound(1);
            LinePointUtils.getInstance().setPlayPosition(0);
        }
    }
}
