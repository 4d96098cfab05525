/*
 * Holds the view, model, context and owning fragment a presenter works with; each is filled in by
 * its own setter after construction, and nothing checks that all were set.
 */
package com.brarolin.sdk.mvp.base;

import android.app.Activity;
import android.content.Context;

public abstract class BasePresenter<T, E> {
    protected T mView;
    protected E mModel;
    protected Context mContext;
    protected Activity mActivity;
    protected BaseFragment mFragment;

    public void setViewAndModel(T view, E model) {
        mView = view;
        mModel = model;
    }

    public void setContext(Context context){
        this.mContext = context;
        this.mActivity = (Activity)context;
    }

    public void setFragment(BaseFragment mFragment) {
        this.mFragment = mFragment;
    }
}
