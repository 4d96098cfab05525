/*
 * Loads one page of a game's list for a user and hands it to the view. getYhqList asks mModel for
 * the page and ties the stream to mFragment's lifecycle. The request runs on the RxJava io
 * scheduler and the reply is handled on the Android main thread. The JSON reply is parsed into a
 * JsonBean of YhqPartBean. A 200 code passes the item list with its page number to mView, while
 * other outcomes only show a toast. Both error and completion pass the refresh layout and page to
 * CommUtils.refreshOperate.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.contract.YhqPartContract;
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

public class YhqPartPresenter extends YhqPartContract.Presenter {

    @Override
    public void getYhqList(String game_id, int page, String myUid, TwinklingRefreshLayout layout) {
        mModel.getYhqList(game_id, page, myUid).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonObject) {
                        try {
                            JsonBean<YhqPartBean> response = new ParserUtils<YhqPartBean>() {
                            }.parse(jsonObject);
                            if (response != null) {
                                if (response.getCode() == 200) {
                                    // A 200 reply always reaches the view. The list is empty when
                                    // data or its list is null or empty, so a reply with no items
                                    // still produces a success call.
                                    ArrayList<YhqPartBean.Item> list = new ArrayList<>();
                                    if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                        list.addAll(response.getData().getList());
                                    }
                                    mView.getYhqListSuccess(list, page);
                                } else if (!TextUtils.isEmpty(response.getMsg())) {
                                    CommUtils.showToast(mContext, response.getMsg());
                                }
                            } else {
                                // A null parse result shows the generic "get_info_erro" string
                                // instead of a server message.
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            }
                        } catch (Exception e) {
                            // Parse or callback failures are only printed and show no toast;
                            // catching them here keeps them from ending the stream.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show no message; the layout is still passed to refreshOperate,
                        // just as on completion.
                        CommUtils.refreshOperate(layout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(layout, page);
                    }
                });
    }
}
