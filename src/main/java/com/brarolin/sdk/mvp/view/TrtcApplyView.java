/*
 * Lists InviteBean entries in a vertical RecyclerView and shows a no-content text when there are
 * none. initView finds the two views, initData builds the adapter over mListUse, and setData
 * refills that list and switches which view is visible. Button taps in rows come back through
 * click and go on to the listener set with setLister.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.adapter.ApplyAdapter;
import com.brarolin.sdk.bean.InviteBean;
import com.brarolin.sdk.fragment.TrtcApplyFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TrtcApplyView extends BaseView implements ApplyAdapter.BtnClick {
    private TextView mNoTxt;
    private RecyclerView mRecycle;
    private ApplyAdapter mApplyAdapter;
    private TrtcApplyFragment.ApplyLister mLister;
    /**
     * Owned by this view and given to the adapter both when it is built and in setData; it is
     * refilled in place, never replaced.
     */
    private List<InviteBean> mListUse = new ArrayList<>();


    public TrtcApplyView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mRecycle = MResourceUtils.getView(mView, "recycleview");
        mNoTxt = MResourceUtils.getView(mView, "no_content");

    }

    @Override
    public void initData() {
        mApplyAdapter = new ApplyAdapter(mContext, mListUse, this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycle.setAdapter(mApplyAdapter);
    }

    /**
     * Needs initData to have run first, since it uses mApplyAdapter. A null or empty list clears
     * all rows: null leaves size 0, which hides the RecyclerView and shows mNoTxt, while three
     * entries show the list and hide the text.
     */
    public void setData(List<InviteBean> list) {
        // Clearing first keeps entries from an earlier call out of the new contents.
        mListUse.clear();
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);
        }
        mApplyAdapter.setData(mListUse);
        if (mListUse.size() > 0) {
            mNoTxt.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        } else {
            mNoTxt.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        }
    }

    @Override
    public void click(InviteBean str, int how) {
        // Taps that arrive before setLister is called are dropped.
        if(mLister!=null){
            mLister.callBack(str, how);
        }
    }

    public void setLister(TrtcApplyFragment.ApplyLister l) {
        mLister=l;
    }
}
