/*
 * Hosts a voice room and chooses between an anchor view and an audience view, depending on whether
 * the current user owns the room. getInstance keeps one shared fragment in mInstance and reuses it
 * while Constants.mIsInVoiceRoom is true. initPresenters reads the VoiceBean.Item from the
 * arguments, picks the view, and connects VoiceRoomPresenter and VoiceRoomModel to it. getRootView
 * inflates the fragment_voice_room layout into whichever view was picked.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.VoiceRoomModel;
import com.brarolin.sdk.mvp.presenter.VoiceRoomPresenter;
import com.brarolin.sdk.mvp.view.VoiceAnchorRoom;
import com.brarolin.sdk.mvp.view.VoiceAudienceRoom;
import com.brarolin.sdk.mvp.view.VoiceBaseRoom;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;

public class VoiceRoomFragment extends BaseFragment {

    /**
     * Typed as the shared base class, so both variants go through the same presenter wiring and
     * lifecycle calls.
     */
    private VoiceBaseRoom mView;
    private VoiceRoomPresenter mPresenter;

    /**
     * Shared across all callers of getInstance. It is replaced whenever the user is not in a voice
     * room.
     */
    public static VoiceRoomFragment mInstance;

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        VoiceBean.Item mItem = null;
        if (bundle != null) {
            mItem = (VoiceBean.Item) bundle.getSerializable("data");
        }
        boolean isAnchor = false;
        // The anchor view is chosen only when the item, its owner and the current user id are all
        // non-empty and equal. For example, owner "42" with user id "42" gives the anchor view. A
        // missing item or an empty user id gives the audience view.
        if (mItem != null && !TextUtils.isEmpty(mItem.getOwner()) && !TextUtils.isEmpty(CommUtils.getUserId()) &&
                mItem.getOwner().equals(CommUtils.getUserId())) {
            isAnchor = true;
        }

        if (isAnchor) {
            mView = new VoiceAnchorRoom(getActivity(), mItem, this);
        } else {
            mView = new VoiceAudienceRoom(getActivity(), mItem, this);
        }

        mPresenter = new VoiceRoomPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new VoiceRoomModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mView.obtainRootView(
                MResourceUtils.getLayoutId(getActivity(), "fragment_voice_room")
        );

        mView.initView();
        mView.initData();
        return rootView;
    }

    @Override
    public boolean loadData(boolean isLoadMoreData) {
        return false;
    }

    public static VoiceRoomFragment getInstance(FloatSerBean bean) {
        // While mIsInVoiceRoom is true and an instance exists, the bean argument is ignored and
        // the same fragment is returned. Otherwise a new fragment is built and stored.
        if (!Constants.mIsInVoiceRoom || mInstance == null) {
            mInstance = new VoiceRoomFragment();
            Bundle bundle = new Bundle();
            // A null bean or null room bean leaves the bundle empty. initPresenters then finds no
            // item and picks the audience view.
            if (bean != null) {
                if (bean.getVoiceRoomBean() != null)
                    bundle.putSerializable("data", bean.getVoiceRoomBean());
            }
            mInstance.setArguments(bundle);
        }
        return mInstance;
    }
}
