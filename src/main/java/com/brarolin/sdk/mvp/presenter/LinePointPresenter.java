/*
 * Drives a paged list screen with three independent server calls: loading a page of entries,
 * deleting one entry by id, and reading settings. Each call ties its stream to mFragment's
 * lifecycle and runs on an I/O thread. On the main thread it parses the raw JSON primitive into a
 * typed JsonBean and calls the view only when the code is 200. None of the three shows or
 * dismisses a loading view. Only the paging call does anything when its stream ends, handing its
 * page and refresh layout to a helper.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.mvp.contract.LinePointContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LinePointPresenter extends LinePointContract.Presenter {
    @Override
    public void getLineList(final int page, final TwinklingRefreshLayout refreshLayout) {

        mModel.getLineList(page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try {
                            JsonBean<RequestLineBean> result = new ParserUtils<RequestLineBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // getData() is not null-checked. A code 200 reply without data
                                    // throws here, the exception is printed below, and the view
                                    // gets no list, though onComplete still resets the refresh
                                    // layout.
                                    mView.getLineListSuccess(result.getData().getList(), page);
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext, result.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs on error as well as on completion, so the layout is handed
                        // back with the same page whether or not the request succeeded.
                        CommUtils.refreshOperate(refreshLayout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(refreshLayout, page);
                    }
                });
    }

    /**
     * Deletes the entry with id m_id. On code 200 it reports back the list position given by the
     * caller, so the view can remove that row without looking it up.
     */
    @Override
    public void delete(String m_id, final int position) {

        mModel.delete(m_id)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try {
                            JsonBean<NoBean> result = new ParserUtils<NoBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // The server message is toasted after the code check for any
                                    // code, so a successful delete also shows its message when one
                                    // is present.
                                    mView.deleteSuccess(position);
                                }
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    CommUtils.showToast(mContext, result.getMsg());
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Both terminal callbacks are empty, so a failed delete gives the user no
                    // feedback and the view no callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads the settings and passes the SettingOutBean data, which may be null, to the view on
     * code 200. Error and completion do nothing.
     */
    @Override
    public void getSetting() {
        mModel.getSetting()
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try {
                            JsonBean<SettingOutBean> result = new ParserUtils<SettingOutBean>(){}.parse(value);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    mView.getSettingSuccess(result.getData());
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommUtils.showToast(mContext, result.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
