/*
 * Loads one page of received Yhq items for a keyword and type from mModel and passes them to
 * mView. The request runs on the IO scheduler, is composed with mFragment's lifecycle transformer,
 * and is handled on the main thread. A code 200 reply reaches the view, other codes toast the
 * server message, and a null parse result toasts a generic error string. The refresh layout is
 * reset through CommUtils.refreshOperate when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.contract.YhqLingContract;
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

/**
 * 用户领取的优惠券列表Presenter
 */
public class YhqLingPresenter extends YhqLingContract.Presenter {
    @Override
    public void getYhqList(String keyword, final int page, String type, final TwinklingRefreshLayout refreshLayout) {
        // keyword and type go only to the model, while page is also echoed to the view and to the
        // refresh reset.
        mModel.getYhqList(keyword,page,type)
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
                            // The anonymous subclass keeps YhqPartBean as a reflectable type
                            // argument despite erasure.
                            JsonBean<YhqPartBean> bean = new ParserUtils<YhqPartBean>(){
                            }.parse(jsonPrimitive);
                            if (null != bean){
                                if (200 == bean.getCode()){
                                    // Items go into a concrete ArrayList, and an empty one is
                                    // still sent on a 200 with no data: page 1 gives
                                    // getYhqListSuccess with an empty list and 1.
                                    ArrayList<YhqPartBean.Item> items = new ArrayList<>();
                                    if (bean.getData() != null && null != bean.getData().getList() && bean.getData().getList().size() > 0){
                                        items.addAll(bean.getData().getList());
                                    }
                                    mView.getYhqListSuccess(items,page);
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
                        // Either onError or onComplete ends the stream, so the refresh layout is
                        // reset once on either path.
                        CommUtils.refreshOperate(refreshLayout,page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(refreshLayout,page);
                    }
                });
    }
}
