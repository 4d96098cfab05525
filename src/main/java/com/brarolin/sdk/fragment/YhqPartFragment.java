/*
 * Shows a screen configured by an int type, a money string and an id string. getInstance packs
 * them into arguments, and initPresenters unpacks them to build the view before the presenter and
 * model are linked to it. loadData runs mView.load() on the first visible call and returns true,
 * so LazyFragment does not repeat the load until the view is destroyed.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.YhqPartModel;
import com.brarolin.sdk.mvp.presenter.YhqPartPresenter;
import com.brarolin.sdk.mvp.view.YhqPartView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqPartFragment extends BaseFragment {

    private YhqPartPresenter mPresenter;
    private YhqPartView mView;

    @Override
    protected void initPresenters() {

        // getArguments() is non-null only when the fragment came from getInstance; a missing
        // "type" key reads as 0.
        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        String money = bundle.getString("money");
        String yhqId = bundle.getString("yhqId");

        mView = new YhqPartView(getActivity(), type, money, yhqId);
        mPresenter = new YhqPartPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setFragment(this);
        mPresenter.setViewAndModel(mView, new YhqPartModel());

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),
                "fragment_yhq_part"));
        mView.initView();
        mView.initData();
        return v;
    }

    @Override
    public boolean loadData(boolean isRefresh) {
        if (!isRefresh) {
            mView.load();
        }

        return true;
    }

    /**
     * Values are stored as given, so null strings pass through to the view unchanged.
     */
    public static YhqPartFragment getInstance(int type,String money,String yhqId){
        YhqPartFragment fragment = new YhqPartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("money", money);
        bundle.putString("yhqId", yhqId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
