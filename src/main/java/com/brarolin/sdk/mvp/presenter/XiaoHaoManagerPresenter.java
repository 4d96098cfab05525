/*
 * Backs the XiaoHao management screen. It pages through the user's XiaoHao list, adds one with an
 * account and password, and sets or clears the default one. Each request comes from mModel, runs
 * on the IO scheduler composed with mFragment's lifecycle transformer, and is handled on the main
 * thread. A code 200 reply calls the matching mView success method, and other codes toast the
 * server message. The list query resets the refresh layout when its stream ends, while add and
 * default calls show a loading view first and dismiss it at the end. Clearing the default also
 * updates the shared Constants.mLoginBean.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.contract.XiaoHaoManagerContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 小号管理页 Presenter
 */
public class XiaoHaoManagerPresenter extends XiaoHaoManagerContract.Presenter {
    /**
     * 查询用户已创建的小号
     *
     * @param page       页码
     */
    @Override
    public void checkXiaoHao(String keyword, final int page, final TwinklingRefreshLayout refreshLayout) {
        // keyword and page go to the model, and page is also passed back to the view and to
        // CommUtils.refreshOperate so both match the requested page.
        mModel.checkXiaoHao(keyword, page)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            // The anonymous subclass keeps XiaoHaoBean as the generic superclass
                            // argument, which reflection can read after erasure.
                            JsonBean<XiaoHaoBean> bean = new ParserUtils<XiaoHaoBean>() {
                            }.parse(jsonPrimitive);
                            if (null != bean) {
                                if (200 == bean.getCode()) {
                                    // A new list is built on every 200 reply, so null data or an
                                    // empty list gives the view an empty list for that page rather
                                    // than no call at all.
                                    List<XiaoHaoBean.Item> items = new ArrayList<>();
                                    XiaoHaoBean data = bean.getData();
                                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                                        items.addAll(data.getList());
                                    }
                                    mView.checkXiaoHaoSuccess(items, page);
                                } else {
                                    if (!TextUtils.isEmpty(bean.getMsg())) {
                                        CommUtils.showToast(mContext, bean.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext,
                                        MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        } catch (Exception e) {
                            // Exceptions in parsing or in the view callbacks stop here, so the
                            // stream still reaches onComplete and the refresh layout is reset.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one of onError and onComplete runs per stream, so the reset happens
                        // exactly once on either path.
                        CommUtils.refreshOperate(refreshLayout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(refreshLayout, page);
                    }
                });
    }

    /**
     * 添加小号
     */
    @Override
    public void addXiaoHao(final String altAccount,final String password) {
        // The loading view is shown before subscribing and closed in onError or onComplete.
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.addXiaoHao(altAccount,password)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            if (null != bean) {
                                if (200 == bean.getCode()) {
                                    // altAccount and password are final so this observer can hand
                                    // the same values back to the view once the server accepts
                                    // them; the NoBean payload is not read.
                                    mView.addXiaoHaoSuccess(altAccount,password);
                                } else {
                                    if (!TextUtils.isEmpty(bean.getMsg())) {
                                        CommUtils.showToast(mContext, bean.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext,
                                        MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });

    }

    /**
     * 设定默认小号
     */
    @Override
    public void setDefaultXiaoHao(final String altAccount) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.setDefaultXiaoHao(altAccount)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<RealStatusBean> bean = new ParserUtils<RealStatusBean>() {
                            }.parse(jsonPrimitive);
                            if (null != bean) {
                                if (200 == bean.getCode()) {
                                    // TextUtils.isEmpty treats null and "" alike, so either takes
                                    // the clear-default branch. For example "" clears the default,
                                    // while a non-empty account name sets it.
                                    if (TextUtils.isEmpty(altAccount)) {
                                        // The shared login bean may be null, so its default flag
                                        // is changed only when it exists. The view callback and
                                        // the fixed toast run either way.
                                        if (null != Constants.mLoginBean) {
                                            Constants.mLoginBean.setmIsDefault(false);//修改小号默认标识
                                        }
                                        mView.cancleDefaultSuccess();
                                        CommUtils.showToast(mContext, "取消默认小号登录成功");
                                    } else {
                                        // A non-empty account only notifies the view;
                                        // Constants.mLoginBean is not touched on this path.
                                        mView.setDefaultXiaoHaoSuccess();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(bean.getMsg())) {
                                        CommUtils.showToast(mContext, bean.getMsg());
                                    }
                                }
                            } else {
                                CommUtils.showToast(mContext,
                                        MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not called after an error, so the loading view is
                        // dismissed here too.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

}
