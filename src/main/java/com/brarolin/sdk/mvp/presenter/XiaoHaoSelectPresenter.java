/*
 * Backs the XiaoHao selection screen with a paged list query, an add request, and a
 * default-setting call that carries a list position and a flag through to the view. Requests from
 * mModel run on the IO scheduler, are composed with mFragment's lifecycle transformer, and are
 * handled on the main thread. Code 200 replies call the mView success methods. Other codes toast
 * the server message, and a null parse result toasts a generic error string. The list query resets
 * the refresh layout when its stream ends, while the add and default calls wrap their request in a
 * loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.contract.XiaoHaoSelectContract;
import com.brarolin.sdk.utils.CommUtils;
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
 * 小号选择页 Presenter
 */
public class XiaoHaoSelectPresenter extends XiaoHaoSelectContract.Presenter {

    /**
     * 查询用户已创建的小号
     * @param page 页码
     */
    @Override
    public void checkXiaoHao(String keyword, final int page, final TwinklingRefreshLayout refreshLayout) {
        // page is final so the observer can echo it to checkXiaoHaoSuccess and to
        // CommUtils.refreshOperate for this same request.
        mModel.checkXiaoHao(keyword,page)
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
                            // The trailing braces create an anonymous subclass, so XiaoHaoBean
                            // survives erasure as the superclass type argument and can be read by
                            // reflection.
                            JsonBean<XiaoHaoBean> bean = new ParserUtils<XiaoHaoBean>(){
                            }.parse(jsonPrimitive);
                            if (null != bean){
                                if (200 == bean.getCode()){
                                    // An empty list is still sent on a 200 with no rows: page 3
                                    // with null data yields checkXiaoHaoSuccess with an empty list
                                    // and 3.
                                    List<XiaoHaoBean.Item> items = new ArrayList<>();
                                    XiaoHaoBean data = bean.getData();
                                    if (data != null && data.getList() != null && data.getList().size() > 0){
                                        items.addAll(data.getList());
                                    }
                                    mView.checkXiaoHaoSuccess(items,page);
                                }else {
                                    if (!TextUtils.isEmpty(bean.getMsg())){
                                        CommUtils.showToast(mContext,bean.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext,
                                        MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Catching here keeps the stream going, so onComplete still resets the
                            // refresh layout.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The reset appears in both onError and onComplete because a stream ends
                        // in exactly one of them.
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
        // The loading view is shown before the request starts and is dismissed in whichever
        // terminal callback runs.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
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
                            JsonBean<NoBean> bean = new ParserUtils<NoBean>(){
                            }.parse(jsonPrimitive);
                            if (null != bean){
                                if (200 == bean.getCode()){
                                    // The captured altAccount and password go back to the view
                                    // unchanged; only the code is checked and the NoBean payload
                                    // is not read.
                                    mView.addXiaoHaoSuccess(altAccount,password);
                                }else {
                                    if (!TextUtils.isEmpty(bean.getMsg())){
                                        CommUtils.showToast(mContext,bean.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext,
                                        MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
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
    public void setDefaultXiaoHao(final String altAccount, final int position, final boolean suredefault) {
        // position and suredefault are not sent to the model; they are only carried through the
        // observer to the view.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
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
                            JsonBean<RealStatusBean> bean = new ParserUtils<RealStatusBean>(){
                            }.parse(jsonPrimitive);
                            if (null != bean){
                                if (200 == bean.getCode()){
                                    // Unlike the management screen, an empty altAccount gets no
                                    // special handling here: any 200 reply reports position and
                                    // suredefault as given.
                                    mView.setDefaultXiaoHaoSuccess(position,suredefault);
                                }else {
                                    // A non-200 reply informs the view of nothing beyond this
                                    // toast, and an empty message shows no toast at all.
                                    if (!TextUtils.isEmpty(bean.getMsg())){
                                        CommUtils.showToast(mContext,bean.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext,
                                        MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so the loading view must be
                        // dismissed here as well.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

}
