/*
 * Hosts a login screen whose mode comes from a status number and an auto flag, both taken from a
 * FloatBean in getInstance and read back in initPresenters. The RandomLoginView is wired to a
 * RandomLoginPresenter and a RandomLoginModel, and fragment_random_login is inflated through it.
 * The fragment also subscribes to the default EventBus between onCreate and onDestroy, so a
 * CLOUD_LOGIN_TOKEN post triggers the view's cloudLogin.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.BusBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RandomLoginModel;
import com.brarolin.sdk.mvp.presenter.RandomLoginPresenter;
import com.brarolin.sdk.mvp.view.RandomLoginView;
import com.brarolin.sdk.utils.MResourceUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RandomLoginFragment extends BaseFragment {
    private RandomLoginView mView;
    private RandomLoginPresenter mPresenter;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = mView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_random_login"));
        mView.initView();
        mView.initData();
        return mRootView;
    }

    /**
     * status comes from para3 and auto from ismAutiLogin. With a null bean, only status 0 is
     * stored, so "auto" is missing and is read back as false.
     */
    public static RandomLoginFragment getInstance(FloatBean bean) {
        RandomLoginFragment fragment = new RandomLoginFragment();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putInt("status",bean.getPara3());
            bundle.putBoolean("auto",bean.ismAutiLogin());
        } else {
            bundle.putInt("status", 0);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        // These defaults match the null-bean case of getInstance, so a fragment created without
        // arguments behaves like getInstance(null).
        int status = 0;
        boolean auto = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status", 0);
            auto = bundle.getBoolean("auto");
        }
        mView = new RandomLoginView(getActivity(),status,auto);
        mPresenter = new RandomLoginPresenter();
        mPresenter.setContext(getActivity());
        mPresenter.setFragment(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new RandomLoginModel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy. The bus needs it to route tagged
        // posts to cloudLogin, and removing it in onDestroy stops delivery to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Called by the bus for posts tagged CLOUD_LOGIN_TOKEN. The BusBean payload is not read, and
     * the call is dropped if the view does not exist yet.
     */
    @Subscriber(tag = "CLOUD_LOGIN_TOKEN")
    private void cloudLogin(BusBean mBus) {
        if (mView != null) {
            mView.cloudLogin();
        }
    }

    @Override
    public boolean loadData(boolean visible) {
        return false;
    }
}
