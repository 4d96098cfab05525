/*
 * Shows a title-and-points page. initData asks LevelDesPresenter for data, and getCoinDesSuccess
 * shows the rank image, the coin value with two decimals and a numbered list of rules. The back
 * button returns to the previous fragment when FirstFragment returns a chat-part fragment.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LevelDesContract;
import com.brarolin.sdk.mvp.presenter.LevelDesPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

public class LevelDesView extends BaseView implements LevelDesContract.View,View.OnClickListener {

    private ImageView mTopReturn;
    private TextView mContentTitle,mCoinTxt,mRuleTxt;
    private ImageView mImg;

    private LevelDesPresenter mPresenter;

    public LevelDesView(Context mContext) {
        super(mContext);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LevelDesPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mImg = MResourceUtils.getView(mView, "img");
        mCoinTxt = MResourceUtils.getView(mView, "txt_coin");
        mRuleTxt = MResourceUtils.getView(mView, "txt_rule");

        mTopReturn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("头衔和积分");
        mPresenter.getCoinDes();
    }

    @Override
    public void getCoinDesSuccess(LevelDesBean bean) {
        if (bean != null){
            if (!TextUtils.isEmpty(bean.getRank())){
                CommUtils.loadImgDefault(mContext,bean.getRank(),mImg,0);
            }

            // The coin text is parsed as a float and reformatted, so "12.5" becomes "12.50". The
            // format uses the default locale, so the decimal separator can differ.
            String money = String.format("%.2f",Float.parseFloat(bean.getCoin()));
            mCoinTxt.setText(money);

            StringBuilder str = new StringBuilder();
            // Rules are numbered from 1, one per line: [a, b] gives "1.a" and "2.b", each followed
            // by a newline. An empty or null rule list leaves the text blank.
            if (bean.getRule() != null && bean.getRule() != null && bean.getRule().size() > 0){
                for (int i = 0; i < bean.getRule().size(); i++) {
                    str.append((i + 1) + "." + bean.getRule().get(i) + "\n");
                }
            }
            mRuleTxt.setText(str.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (CommUtils.isFastClick()){
            if (v.getId() == mTopReturn.getId()){
                // getChatPartFragment() is null-checked here before going back.
                if (FirstFragment.getChatPartFragment() != null){
                    FirstFragment.getChatPartFragment().toPreviousFragment();
                }
            }
        }
    }
}
