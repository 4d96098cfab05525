/*
 * Fetches one page of announcements for a game and feeds the list to a pull-to-refresh view. The
 * model already yields a parsed JsonBean of GongGaoBean. On code 200 the inner list goes to the
 * view with its page number, while other codes or a null response raise a toast. Both terminal
 * events pass the layout and page to CommUtils.refreshOperate to end the refresh or load-more
 * state.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GongGaoContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GongGaoPresenter extends GongGaoContract.Presenter {
    @Override
    public void getGongGaoList(String gameId, final TwinklingRefreshLayout layout, final int page) {
        mModel.getGongGaoList(gameId, page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<GongGaoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<GongGaoBean> value) {
                        // There is no try/catch here because the response is already parsed; only
                        // null and the code are checked.
                        if (value != null) {
                            if (value.getCode() == 200) {
                                // This stays null when the data or its list is missing, so the
                                // view has to accept a null list on a successful response.
                                ArrayList<GongGaoBean.GgBean> listList = null;
                                if (value.getData() != null && value.getData().getList() != null) {
                                    listList = value.getData().getList();
                                }
                                mView.getGongGaoListSuccess(listList, page);
                            } else {
                                if (!TextUtils.isEmpty(value.getMsg())) {
                                    CommUtils.showToast(mContext, value.getMsg());
                                }
                            }
                        } else {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows a fixed message before the refresh state is
                        // ended; this is the only toast in this presenter that does not come from
                        // the server or a resource string.
                        CommUtils.showToast(mContext, "获取公告信息失败，请稍后重试");
                        CommUtils.refreshOperate(layout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(layout, page);
                    }
                });
    }
}
