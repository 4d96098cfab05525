/*
 * Loads one page of group notices through mModel and passes it to mView. The model already returns
 * a typed JsonBean<GroupNoticeBean>, so no parsing step is needed, and completion or failure is
 * passed to CommUtils.refreshOperate with the TwinklingRefreshLayout and page.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GroupNoticeContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticePresenter extends GroupNoticeContract.Presenter {
    @Override
    public void getGroupNoticeList(String targetId, final int page, final TwinklingRefreshLayout view) {
        // Work runs on the IO scheduler and results come on the main thread; no loading view is
        // used because the refresh layout shows progress.
        mModel.getGroupNoticeList(targetId, page).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<GroupNoticeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<GroupNoticeBean> bean) {
                try {
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            // A fresh list per reply: with code 200, a missing or empty data list
                            // still calls getGroupNoticeListSuccess, with an empty list, so page 1
                            // with no notices reaches the view as zero items.
                            List<GroupNoticeBean.Item> listArray = new ArrayList<>();
                            if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                listArray.addAll(bean.getData().getList());
                            }
                            mView.getGroupNoticeListSuccess(listArray, page);

                        } else {
                            // A non-200 code does not call the view; only a non-empty message is
                            // shown.
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                CommUtils.showToast(mContext, bean.getMsg());
                            }
                        }
                    } else {
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Called on error as well as on completion, so the refresh layout is released even
                // when the request fails.
                CommUtils.refreshOperate(view, page);
            }

            @Override
            public void onComplete() {
                CommUtils.refreshOperate(view, page);
            }
        });
    }
}
