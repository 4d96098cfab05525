/*
 * Loads group member data and the caller's admin status and saves per-member chat info, all
 * through mModel with the same Rx pattern: the request runs on the IO scheduler, callbacks come on
 * the main thread, and the JSON reply is parsed into a JsonBean whose code is checked against 200.
 * searchMemberList makes two steps: the server returns member user IDs, then the group manager
 * from V2TIMManager fetches full member profiles for those IDs, and they are converted into
 * GroupMemBerBean.MemberInfo for the view. The paged list uses a TwinklingRefreshLayout, handed to
 * CommUtils.refreshOperate when the stream ends, while the other calls use the loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.AdminCheckBean;
import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.SearchMemberBean;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; each request carries its context, such as page or position, through final
 * parameters captured by the observers.
 */
public class GroupMemberPresenter extends GroupMemberContract.Presenter {
    /**
     * Loads one page of member IDs for targetId, then resolves them against group realId, so
     * targetId and realId can differ.
     */
    @Override
    public void searchMemberList(String targetId, final String realId, final int page, final TwinklingRefreshLayout view) {
        // No loading view is shown here; the refresh layout passed in as view shows progress
        // instead.
        mModel.searchMemberList(targetId, realId, page).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonPrimitive jsonObject) {
                try {
                    JsonBean<SearchMemberBean> bean = new ParserUtils<SearchMemberBean>() {
                    }.parse(jsonObject);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            // Both lists are local to this reply, so each page starts empty and
                            // the view gets only that page's members together with page.
                            List<String> listArray = new ArrayList<>();
                            final ArrayList<GroupMemBerBean.MemberInfo> getInfoList = new ArrayList<>();
                            // An empty or missing ID list skips the profile lookup and sends an
                            // empty list to the view straight away.
                            if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                listArray.addAll(bean.getData().getList());
                                // The profile lookup is asynchronous: onNext returns before its
                                // callback runs, so onComplete, and with it refreshOperate, does
                                // not wait for the member data.
                                V2TIMManager.getGroupManager().getGroupMembersInfo(realId, listArray, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        // A failed lookup still reports success to the view, but
                                        // with the empty list, so the page ends up with no members
                                        // rather than an error.
                                        mView.searchGroupMemberSuccess(getInfoList, page);
                                    }

                                    @Override
                                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                                        if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                                            // Shadows the outer JsonBean named bean inside this
                                            // callback; here it is the MemberInfo being filled.
                                            GroupMemBerBean.MemberInfo bean;
                                            for (int i = 0; i < v2TIMGroupMemberFullInfos.size(); i++) {
                                                bean = new GroupMemBerBean.MemberInfo();
                                                V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = v2TIMGroupMemberFullInfos.get(i);
                                                bean.setJoinTime(v2TIMGroupMemberFullInfo.getJoinTime());
                                                bean.setRole(v2TIMGroupMemberFullInfo.getRole());
                                                bean.setUserID(v2TIMGroupMemberFullInfo.getUserID());
                                                bean.setNickName(v2TIMGroupMemberFullInfo.getNickName());
                                                bean.setFaceUrl(v2TIMGroupMemberFullInfo.getFaceUrl());
                                                // getMuteUntil is stored as the member's mute time
                                                // without conversion.
                                                bean.setMuteTime(v2TIMGroupMemberFullInfo.getMuteUntil());
                                                getInfoList.add(bean);
                                            }
                                        }
                                        mView.searchGroupMemberSuccess(getInfoList, page);
                                    }
                                });
                            } else {
                                mView.searchGroupMemberSuccess(getInfoList, page);
                            }
                        } else {
                            // A non-200 reply sends nothing to the view; only a non-empty message
                            // is shown.
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                mView.showToast(bean.getMsg());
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
                // Both end paths hand view and page to CommUtils.refreshOperate, so the refresh
                // layout is released whether the request finished or failed.
                CommUtils.refreshOperate(view, page);
            }

            @Override
            public void onComplete() {
                CommUtils.refreshOperate(view, page);
            }
        });
    }

    /**
     * Asks whether the current user is an admin of targetId; status is not sent with the request
     * and is passed back unchanged with the result, so the view knows which action asked.
     */
    @Override
    public void isAdmin(String targetId, final int status) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.isAdmin(targetId).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonPrimitive>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonPrimitive jsonObject) {
                try {
                    JsonBean<AdminCheckBean> bean = new ParserUtils<AdminCheckBean>() {
                    }.parse(jsonObject);
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            // getData() is not checked for null; if it is null, the exception is
                            // caught below and printed, and no view callback is made.
                            mView.isAdminSuccess(bean.getData().getIsAdmin(), status);
                        } else {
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
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }

    /**
     * Saves chat info for a member and, on success, returns targetId, isSearch, position and
     * nickName so the view can find and update the matching row in either the search results or
     * the full list.
     */
    @Override
    public void updateUserChatInfo(final String targetId, String realId, String chatInfo, final boolean isSearch, final int position, final String nickName) {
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
                            mView.updateUserChatInfoSuccess(targetId, isSearch, position, nickName);
                        }
                        // The server message is shown for any code, including after a success.
                        if (!TextUtils.isEmpty(bean.getMsg())) {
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
