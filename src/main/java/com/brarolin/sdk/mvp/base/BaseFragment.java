/*
 * Adds to LazyFragment a required initPresenters hook, called in onCreate before any view exists,
 * and holds a FloatType that callers set and read.
 */
package com.brarolin.sdk.mvp.base;

import android.os.Bundle;

import com.brarolin.sdk.utils.FloatType;

public abstract class BaseFragment extends LazyFragment {


	private FloatType mFloatType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPresenters();
    }

    protected abstract void initPresenters();


	public FloatType getFloatType() {
		return mFloatType;
	}

	public void setFloatType(FloatType float_state) {
		this.mFloatType = float_state;
	}



}
