/*
 * Shows a list of voice rooms by joining VoiceRoomsView, VoiceRoomsPresenter and VoiceRoomsModel
 * in initPresenters. getRootView then inflates the fragment_voice_rooms layout and initialises the
 * view. refresh lets a holder ask the view to refresh from outside. It has no effect until
 * initPresenters has created the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.VoiceRoomsModel;
import com.brarolin.sdk.mvp.presenter.VoiceRoomsPresenter;
import com.brarolin.sdk.mvp.view.VoiceRoomsView;
import com.brarolin.sdk.utils.MResourceUtils;

public class VoiceRoomsFragment extends BaseFragment {

    private VoiceRoomsView mView;
    private VoiceRoomsPresenter mPresenter;

    @Override
    protected void initPresenters() {
        mView = new VoiceRoomsView(getActivity());

        mPresenter = new VoiceRoomsPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        // The view is linked to the presenter before the presenter receives the view and model, as
        // in the other presenter-backed fragments.
        mPresenter.setViewAndModel(mView, new VoiceRoomsModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_voice_rooms")
        );

        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }

    public static VoiceRoomsFragment getInstance() {
        return new VoiceRoomsFragment();
    }

    /**
     * May be called before the view exists: the call is dropped while mView is null.
     */
    public void refresh(){
        if (mView != null){
            mView.refresh();
        }
    }
}
