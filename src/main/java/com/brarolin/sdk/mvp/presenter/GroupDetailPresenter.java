/*
 * Sends group-setting requests through mModel and turns each JSON reply into callbacks on mView.
 * Every method builds the same Rx chain: the request runs on the IO scheduler, results are
 * observed on the Android main thread, and the JsonPrimitive reply is parsed into a JsonBean whose
 * code is checked against 200. Where a loading view is used, it is dismissed from onComplete or
 * onError, so it stays up until the stream ends. Exceptions thrown while handling a reply are
 * printed and not passed to the view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.GroupDetailContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each method here takes its parameters, sends one model request and reports the outcome only
 * through mView or a toast; no state is kept between calls.
 */
public class GroupDetailPresenter extends GroupDetailContract.Presenter {
    /**
     * Changes one group setting given as a key/value pair and echoes isChecked back to the view on
     * both success and failure, so the view learns which state the request was for.
     */
    @Override
    public void updateGroup(String key, String value, final boolean isChecked) {
        // Shown before subscribing so the loading view covers the whole request; onComplete or
        // onError removes it.
        mView.showLoadingView("请稍等");
        // bindToLifecycle ties the stream to mFragment's lifecycle, subscribeOn(Schedulers.io())
        // keeps the network work off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) delivers every callback below on the main
        // thread so they can touch the view.
        mModel.updateGroup(key, value).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonPrimitive jsonObject) {
                try {
                    // The empty anonymous subclass keeps NoBean in its generic superclass, where
                    // the type argument can still be read at runtime.
                    JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                    }.parse(jsonObject);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            mView.updateGroupSuccess(isChecked);
                        } else {
                            // With a non-200 code, an empty message gets the fixed fallback toast,
                            // while a non-empty message is shown by the check below instead, so
                            // only one toast appears; for example code 500 with msg "" shows the
                            // fallback, and code 500 with msg "busy" shows "busy".
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                mView.showToast("设置群信息失败");
                            }
                            mView.updateGroupFailed(isChecked);
                        }
                        // Runs for success and failure alike, so a code 200 reply with msg "ok"
                        // still shows "ok" after updateGroupSuccess.
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            mView.showToast(bean.getMsg());
                        }
                    } else {
                        // A null parse result counts as a failure: a toast built from the
                        // "get_info_erro" string resource is shown and the view is told the update
                        // failed.
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        mView.updateGroupFailed(isChecked);
                    }
                } catch (Exception e) {
                    // A parse or view exception ends up here without any failure callback; the
                    // loading view is still removed when onComplete follows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // In Rx, onComplete is not called after onError, so the loading view has to be
                // dismissed here as well.
                mView.updateGroupFailed(isChecked);
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }

    /**
     * Sends a system notice without showing a loading view; a successful reply produces no
     * callback, and only a non-200 reply with a message gives the user a toast.
     */
    @Override
    public void sendSystemNotice(String targetId, String targetNickname, String content) {
        mModel.sendSystemNotice(targetId, targetNickname, content).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonPrimitive jsonObject) {
                try {
                    JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                    }.parse(jsonObject);
                    if (bean != null) {
                        // For example, code 403 with msg "denied" shows "denied", code 403 with an
                        // empty msg shows nothing, and any code 200 reply shows nothing.
                        if (bean.getCode() != 200 && !TextUtils.isEmpty(bean.getMsg())) {
                            mView.showToast(bean.getMsg());
                        }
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
     * Follows the same flow as updateGroup, but on success it also returns gameId so the view can
     * tell which game was bound or unbound.
     */
    @Override
    public void bindGame(String key, final String gameId, final boolean isCheck) {
        mView.showLoadingView("请稍等");
        mModel.bindGame(key, gameId).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonPrimitive jsonObject) {
                try {
                    JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                    }.parse(jsonObject);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            mView.bindGameSuccess(isCheck, gameId);
                        } else {
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                mView.showToast("设置群信息失败");
                            }
                            // Failure only returns isCheck, not gameId.
                            mView.bindGameFailed(isCheck);
                        }
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            mView.showToast(bean.getMsg());
                        }
                    } else {
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        mView.bindGameFailed(isCheck);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.bindGameFailed(isCheck);
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }

    /**
     * Dissolves a group; unlike updateGroup, a non-200 reply or a null parse result only produces
     * a toast and never calls a failure method on the view.
     */
    @Override
    public void deleteGroup(String targetId, String realId) {
        mView.showLoadingView("请稍等");
        mModel.deleteGroup(targetId, realId).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonPrimitive jsonObject) {
                try {
                    JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                    }.parse(jsonObject);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            mView.deleteGroupSuccess();
                        } else {
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                // Fallback text used only when the server sends no message with a
                                // non-200 code.
                                mView.showToast("解散群聊失败，请联系客服处理");
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            mView.showToast(bean.getMsg());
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
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }

    /**
     * Stores chat info for a member of the group; the loading text comes from the "loading" string
     * resource.
     */
    @Override
    public void updateUserChatInfo(String targetId, String realId, String chatInfo) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.updateUserChatInfo(targetId, realId, chatInfo).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonPrimitive jsonObject) {
                try {
                    JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                    }.parse(jsonObject);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            // A non-200 code has no view callback; the server message, if any, is
                            // the only feedback.
                            mView.updateUserChatInfoSuccess();
                        }
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            // Uses CommUtils.showToast with mContext rather than mView.showToast,
                            // and shows the message whatever the code is.
                            CommUtils.showToast(mContext, bean.getMsg());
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
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }
}
