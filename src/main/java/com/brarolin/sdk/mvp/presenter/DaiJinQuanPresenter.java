/*
 * Loads pages of voucher items into a refreshable list and claims single vouchers. The list
 * request gets an already-typed JsonBean from the model and shows no loading view. Instead it
 * finishes the pull-to-refresh layout through CommUtils.refreshOperate when the stream completes
 * or fails. Claiming shows a loading view, parses a JSON reply, and reports the claimed list
 * position to the view on code 200. It toasts any non-empty server message whatever the code. Both
 * requests are bound to the fragment's lifecycle and deliver callbacks on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.DaiJinQuanContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DaiJinQuanPresenter extends DaiJinQuanContract.Presenter {


    public DaiJinQuanPresenter(){
    }


    /**
     * page and refreshLayout are final because the observer uses them after this method returns.
     */
    @Override
    public void getDaiJinQuanList(final int page, final TwinklingRefreshLayout refreshLayout) {
        // The model returns a typed JsonBean here, so no ParserUtils step is needed.
        mModel.getDaiJinQuanList(page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DaiJinQuanBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<DaiJinQuanBean> info) {
                        try{
                            if(info != null) {
                                if(info.getCode() == 200){
                                    // list stays null when the reply has no data, and the view
                                    // receives that null together with page.
                                    List<DaiJinQuanBean.Item> list = null;
                                    if(info.getData() != null){
                                        list = info.getData().getList();
                                    }
                                    // page is passed back so the view can handle the result for
                                    // the page that was requested.
                                    mView.getDaiJinQuanListSuccess(list,page);
                                }else {
                                    // A failed page load with an empty message shows nothing.
                                    if(!TextUtils.isEmpty(info.getMsg())){
                                        CommUtils.showToast(mContext,info.getMsg());
                                    }
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Exceptions are printed only. The refresh layout is still finished if
                            // onComplete follows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the refresh layout is finished for this page, so the pull
                        // indicator does not stay active.
                        CommUtils.refreshOperate(refreshLayout,page);
                    }

                    @Override
                    public void onComplete() {
                        // The same finishing step runs on normal completion. Exactly one of
                        // onError and onComplete ends the stream.
                        CommUtils.refreshOperate(refreshLayout,page);
                    }
                });
    }


    /**
     * id identifies the voucher to claim. position is captured so the view can update that row.
     */
    @Override
    public void lingQuDaiJinQuan(String id,final int position) {
        // The loading view covers only this claim request, not list loads.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.lingQuDaiJinQuan(id)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        try{
                            // Only code and msg are needed, so the reply is parsed as NoBean.
                            JsonBean<NoBean> info = new ParserUtils<NoBean>(){}.parse(value);

                            if(info != null) {
                                if(info.getCode() == 200){
                                    // The claimed row's position comes from the argument, not from
                                    // the reply.
                                    mView.lingQuDaiJinQuanSuccess(position);
                                }
                                // This toast runs for success and failure alike when a message is
                                // present.
                                if(!TextUtils.isEmpty(info.getMsg())){
                                    CommUtils.showToast(mContext,info.getMsg());
                                }
                            }else {
                                CommUtils.showToast(mContext, MResourceUtils.getString(mContext,"get_info_erro"));
                            }
                        }catch (Exception e){
                            // Exceptions are printed and ignored.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the loading view silently.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

}
