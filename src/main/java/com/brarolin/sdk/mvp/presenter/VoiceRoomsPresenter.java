/*
 * Loads pages of voice room items and the room-creation permission flag from mModel and reports
 * them to mView. Each request runs on the IO scheduler, is composed with mFragment's lifecycle
 * transformer, and is handled on the main thread. A response is parsed into a JsonBean. Only code
 * 200 reaches a view success method; any other code toasts the server message, and a null parse
 * result toasts a generic error string. The refresh layout or loading view is reset in onError or
 * onComplete, whichever ends the stream.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.AddRoomPerBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.contract.VoiceRoomsContract;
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
 * 房间列表Presenter
 */
public class VoiceRoomsPresenter extends VoiceRoomsContract.Presenter {
    @Override
    public void getVoiceList(String lableId, final int page, final TwinklingRefreshLayout refreshLayout) {
        // lableId and page go to the model, and page is also echoed to the view and to
        // CommUtils.refreshOperate so both match the requested page.
        mModel.getVoiceList(lableId,page)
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
                            // The empty braces make an anonymous subclass, so the VoiceBean type
                            // argument stays in the class's generic superclass, where reflection
                            // can read it at runtime.
                            JsonBean<VoiceBean> bean = new ParserUtils<VoiceBean>(){
                            }.parse(jsonPrimitive);
                            if (null != bean){
                                if (200 == bean.getCode()){
                                    // A fresh list is always passed on a 200, so a reply with null
                                    // data or no rows still reaches the view: for page 2 with no
                                    // data the view gets getVoiceListSuccess with an empty list
                                    // and 2.
                                    List<VoiceBean.Item> items = new ArrayList<>();
                                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0){
                                        items.addAll(bean.getData().getList());
                                    }
                                    mView.getVoiceListSuccess(items,page);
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
                            // Errors from parsing or from the view callbacks are caught here, so
                            // the stream is not broken and onComplete still runs the refresh
                            // reset.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An RxJava stream ends with either onError or onComplete, never both, so
                        // the refresh layout is reset once per request on either path.
                        CommUtils.refreshOperate(refreshLayout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(refreshLayout, page);
                    }
                });
    }

    /**
     * 获取创建房间权限
     */
    @Override
    public void getAddRoomPermission() {
        mModel.getAddRoomPermission()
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
                            JsonBean<AddRoomPerBean> bean = new ParserUtils<AddRoomPerBean>(){
                            }.parse(jsonPrimitive);
                            if (null != bean){
                                if (200 == bean.getCode()){
                                    // isExamine stays 0 when a 200 response carries no data
                                    // object.
                                    int isExamine = 0;
                                    AddRoomPerBean data = bean.getData();
                                    if (data != null){
                                        isExamine = data.getIsExamine();
                                    }
                                    mView.getAddRoomPermissionSuccess(isExamine);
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
                        // The loading view is closed on both terminal events; this method does not
                        // show it itself.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
