/*
 * Shows a voice-room creation form by joining VoiceRoomAddView, VoiceRoomAddPresenter and
 * VoiceRoomAddModel in initPresenters. getRootView then inflates the fragment_voice_room_add
 * layout and initialises the view. The presenter gets the activity context and this fragment
 * before either side is linked, and getRootView needs mView to have been created first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.VoiceRoomAddModel;
import com.brarolin.sdk.mvp.presenter.VoiceRoomAddPresenter;
import com.brarolin.sdk.mvp.view.VoiceRoomAddView;
import com.brarolin.sdk.utils.MResourceUtils;

public class VoiceRoomAddFragment extends BaseFragment {

    private VoiceRoomAddView mView;
    private VoiceRoomAddPresenter mPresenter;

    @Override
    protected void initPresenters() {
        mView = new VoiceRoomAddView(getActivity());

        mPresenter = new VoiceRoomAddPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        // The view gets its presenter before the presenter gets the view and model, so both
        // directions are linked before getRootView runs.
        mPresenter.setViewAndModel(mView, new VoiceRoomAddModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_voice_room_add")
        );

        // 因为上面的 rootView 已经由 mView 实例化，所以调用 initView() 中 findViewById,就可以拿到控件了
        mView.initView();
        mView.initData();

        return rootView;
    }

    public static VoiceRoomAddFragment getInstance() {
        // A plain factory with no arguments bundle.
        return new VoiceRoomAddFragment();
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }
}
