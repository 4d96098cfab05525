/*
 * Defers a fragment's data load until it is both visible and has a view. setUserVisibleHint and
 * onActivityCreated each call loadData(false) when those conditions hold and no load is recorded,
 * and store the returned flag in isLoadData. onDestroyView clears the flags, so a rebuilt view
 * loads again.
 */
package com.brarolin.sdk.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.RxFragment;

public abstract class LazyFragment extends RxFragment {

	protected View rootView;

	protected Activity activity;
	/**
	 * 标志位 标志Fragment的视图是否已创建
	 */
	protected boolean isViewCreated;

	/**
	 * 标志位 判断Fragment当前状态是否可见
	 */
	protected boolean isVisibleToUser = false;
	protected boolean isLoadData;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = getRootView(inflater, container, savedInstanceState);
		isViewCreated = true;


		return rootView;
	}


	public abstract View getRootView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState);

	/**
	 * 加载数据
	 */
	public abstract boolean loadData(boolean isRefresh);
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;

		// Covers a hint that arrives after the view exists; onActivityCreated covers a hint that
		// arrived before the view was created.
		if (!isLoadData && isVisibleToUser && isViewCreated) {
			isLoadData = loadData(false);
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isVisibleToUser && !isLoadData) {
			isLoadData = loadData(false);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewCreated = false;
		isLoadData = false;
	}
}
