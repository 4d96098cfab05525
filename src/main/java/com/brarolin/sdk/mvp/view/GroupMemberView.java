/*
 * Shows the members of one chat group, grouped as owner, admins and ordinary members, with keyword
 * search, role changes, muting and kicking. Loading starts by reading the logged-in user's own
 * role, then builds both adapters and pulls the member list in a fixed chain: owners (filter 1),
 * then admins (2), then ordinary members (4), paging each by nextSeq. Only the ordinary-member
 * stage rebuilds the flat display list. Kicking and muting first stash the target in fields and
 * ask the presenter whether the target is a platform admin; isAdminSuccess then picks the action.
 * Search results live in a separate list and adapter, and the recycler swaps between the two
 * adapters as the search text changes.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupMemberAdapter1;
import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.dialog.JinYanDialog;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupMemberFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.brarolin.sdk.mvp.presenter.GroupMemberPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberView extends BaseView implements GroupMemberContract.View, GroupMemberAdapter1.MemberClick, JinYanDialog.JinYanReturn {
    private String mGroupId;
    private GroupMemberPresenter mPresenter;
    private GroupMemberFragment mGroupMemberFragment;
    private ImageView mTopReturn;
    //刷新
    private TwinklingRefreshLayout mRefresh;
    //列表
    private RecyclerView mRecycle;
    private TextView mEmptyTxt;
    private String mKeyWord = "";
    private EditText mSearchEdit;
    /**
     * Next search page to request. It is reset to 1 on each new keyword and only grows when a page
     * comes back non-empty, so a value of 1 also means no search page has loaded yet.
     */
    private int mPageNext = 1;//页码
    /**
     * Flattened owner, admin and member rows that mAdapter is built on. It is cleared and refilled
     * in place rather than replaced, so the adapter keeps seeing the same list.
     */
    private List<GroupMemBerBean.MemberInfo> mMemberList = new ArrayList<>();
    /**
     * Rows shown while searching, shared by reference with mSearchAdapter. Like mMemberList, it is
     * only cleared or edited and never reassigned.
     */
    private ArrayList<GroupMemBerBean.MemberInfo> mSearchList = new ArrayList<>();
    private boolean mSearchStatus = false;//搜索状态
    /**
     * Role of the logged-in user in this group. It stays 0 if the lookup fails, and both adapters
     * receive it when they are built.
     */
    private int mRole;//当前人的群成员等级
    /**
     * Per-section holders whose memberType values 1, 2 and 4 match the filters passed to
     * getGroupMember. Each one keeps its own page list and nextSeq.
     */
    private GroupMemBerBean mQunZhuBean;
    private GroupMemBerBean mGuanLiBean;
    private GroupMemBerBean mNormalBean;
    private GroupMemberAdapter1 mAdapter;
    private GroupMemberAdapter1 mSearchAdapter;
    //踢人
    private String mTrUid = "";
    private String mTrName = "";
    private boolean mTrIsSearch = false;
    private int mTrPosition = 0;
    //禁言
    private JinYanDialog mJinYanDialog;
    /**
     * The mJy fields hold the mute target the same way for jyWay. mJyMuteTime is the target's mute
     * deadline in epoch seconds.
     */
    private int mJyPosition = 0;
    private String mJyUid = "";
    private String mJyNiceName = "";
    private long mJyMuteTime = 0;
    private boolean mJyIsSearch = false;

    public GroupMemberView(Context context, String groupId, GroupMemberFragment groupMemberFragment) {
        super(context);
        mGroupId = groupId;
        mGroupMemberFragment = groupMemberFragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (GroupMemberPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mRefresh = MResourceUtils.getView(mView, "refreshLayout");
        mRecycle = MResourceUtils.getView(mView, "recycle");
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");
        mSearchEdit = MResourceUtils.getView(mView, "content_txt");
        //返回
        mTopReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard stops a double tap from stepping back two fragments.
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().toPreviousFragment();
                }
            }
        });
        //设置空布局文字
        mEmptyTxt.setText("未搜到相关群成员");
    }

    @Override
    public void initData() {
        getMyRole();
    }

    /**
     * 获取当前人的群成员等级
     */
    private void getMyRole() {
        List<String> memberList = new ArrayList<>();
        memberList.add(V2TIMManager.getInstance().getLoginUser());
        // Only the current login user is looked up. Both the success and error paths call initAll,
        // so the screen still loads when the role cannot be read.
        V2TIMManagerImpl.getGroupManager().getGroupMembersInfo(mGroupId, memberList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int i, String s) {
                initAll();
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                // Guards against a null or empty result. In that case mRole keeps its previous
                // value.
                if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0 && v2TIMGroupMemberFullInfos.get(0) != null) {
                    mRole = v2TIMGroupMemberFullInfos.get(0).getRole();
                }
                initAll();
            }
        });
    }

    private void initAll() {
        //网络数据
        mQunZhuBean = new GroupMemBerBean();
        mQunZhuBean.setMemberType(1);
        mGuanLiBean = new GroupMemBerBean();
        mGuanLiBean.setMemberType(2);
        mNormalBean = new GroupMemBerBean();
        mNormalBean.setMemberType(4);
        //组合数据
        mSearchList.clear();
        // The trailing true/false marks the search adapter. The text watcher reads it back through
        // isSearch() to tell which adapter is attached.
        mSearchAdapter = new GroupMemberAdapter1(mContext, mGroupId, mSearchList, mRole, this, true);
        mAdapter = new GroupMemberAdapter1(mContext, mGroupId, mMemberList, mRole, this, false);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecycle.setAdapter(mAdapter);
        //刷新相关
        mRefresh.setHeaderView(new SinaRefreshView(mContext));
        mRefresh.setBottomView(new LoadingView(mContext));
        mRefresh.setEnableLoadmore(true);
        mRefresh.setAutoLoadMore(true);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh while searching reloads search page 1. Otherwise only the
                // ordinary-member section is refetched, and owner and admin rows are kept as
                // already loaded.
                if (mSearchStatus) {
                    mPageNext = 1;
                    mPresenter.searchMemberList(mKeyWord == null ? "" : mKeyWord, mGroupId, mPageNext, mRefresh);
                } else {
                    getGroupMember(4, 0);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // While searching, mPageNext of 1 or less means nothing has loaded, so load-more
                // just ends. Otherwise it asks for the page mPageNext points at; for example,
                // after one page of 20 results it requests page 2.
                if (mSearchStatus) {
                    if (mPageNext <= 1) {
                        CommUtils.refreshOperate(mRefresh, 2);
                    } else {
                        mPresenter.searchMemberList(mKeyWord == null ? "" : mKeyWord, mGroupId, mPageNext, mRefresh);
                    }
                } else {
                    // A nextSeq of 0 on the ordinary-member holder means the last page was
                    // reached. Otherwise the next page is fetched from that sequence.
                    if (mNormalBean.getNextSeq() == 0) {
                        CommUtils.refreshOperate(mRefresh, 2);
                    } else {
                        getGroupMember(4, mNormalBean.getNextSeq());
                    }
                }
            }
        });
        //输入框
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change rereads the keyword and decides between list mode and search
                // mode.
                mKeyWord = s.toString();
                CommUtils.refreshOperate(mRefresh, 1);
                CommUtils.refreshOperate(mRefresh, 2);
                // Clearing the text leaves search mode, puts mAdapter back if the search adapter
                // is attached, and reruns the whole owner → admin → member chain from the start.
                if (TextUtils.isEmpty(mKeyWord)) {
                    mSearchStatus = false;
                    if (mRecycle.getAdapter() != null) {
                        if (!((GroupMemberAdapter1) mRecycle.getAdapter()).isSearch()) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mRecycle.setAdapter(mAdapter);
                        }
                    } else {
                        mRecycle.setAdapter(mAdapter);
                    }
                    getGroupMember(1, 0);
                } else {
                    // A non-empty keyword starts a new search at page 1. It empties the old
                    // results first, so the search adapter shows nothing until the presenter
                    // answers.
                    mSearchStatus = true;
                    mPageNext = 1;
                    mSearchList.clear();
                    if (mRecycle.getAdapter() != null) {
                        if (((GroupMemberAdapter1) mRecycle.getAdapter()).isSearch()) {
                            mSearchAdapter.notifyDataSetChanged();
                        } else {
                            mRecycle.setAdapter(mSearchAdapter);
                        }
                    } else {
                        mRecycle.setAdapter(mSearchAdapter);
                    }
                    mPresenter.searchMemberList(mKeyWord, mGroupId, mPageNext, mRefresh);
                }
            }
        });
        //默认进来第一次请求
        getGroupMember(1, 0);
    }

    /**
     * 拉取成员列表
     */
    public void getGroupMember(int filter, long nextSeq) {
        //1群主，2管理员，4普通成员,0所有
        V2TIMManager.getGroupManager().getGroupMemberList(mGroupId, filter, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int i, String s) {
                // On error the chain still moves on: a failed owner fetch goes to admins, and a
                // failed admin fetch goes to members. Only a failed member fetch reaches the UI
                // with a toast, so earlier failures pass silently.
                if (filter == 1) {
                    getGroupMember(2, 0);
                }
                if (filter == 2) {
                    getGroupMember(4, 0);
                }
                MainHandler.getInstance().post(() -> {
                    if (filter == 4) {
                        CommUtils.refreshOperate(mRefresh, (int) nextSeq);
                        showToast(i + ":" + s);
                    }
                });
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // Each SDK member is copied into a MemberInfo tagged with the filter that fetched
                // it. That tag becomes its memberType: 1 owner, 2 admin, 4 member.
                List<GroupMemBerBean.MemberInfo> infoList = new ArrayList<>();
                for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                    GroupMemBerBean.MemberInfo memberInfo = new GroupMemBerBean.MemberInfo();
                    V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = v2TIMGroupMemberInfoResult.getMemberInfoList().get(i);
                    memberInfo.setJoinTime(v2TIMGroupMemberFullInfo.getJoinTime());
                    memberInfo.setRole(v2TIMGroupMemberFullInfo.getRole());
                    memberInfo.setUserID(v2TIMGroupMemberFullInfo.getUserID());
                    memberInfo.setNickName(v2TIMGroupMemberFullInfo.getNickName());
                    memberInfo.setFaceUrl(v2TIMGroupMemberFullInfo.getFaceUrl());
                    memberInfo.setMemberType(filter);
                    memberInfo.setMuteTime(v2TIMGroupMemberFullInfo.getMuteUntil());
                    infoList.add(memberInfo);
                }
                // A nextSeq of 0 in the request means first page, so the holder is reset before
                // appending. Later pages append to what is already there.
                if (filter == 1) {
                    if (nextSeq == 0) {
                        mQunZhuBean.resetList();
                    }
                    mQunZhuBean.addList(infoList);
                    mQunZhuBean.setNextSeq(v2TIMGroupMemberInfoResult.getNextSeq());
                } else if (filter == 2) {
                    if (nextSeq == 0) {
                        mGuanLiBean.resetList();
                    }
                    mGuanLiBean.addList(infoList);
                    mGuanLiBean.setNextSeq(v2TIMGroupMemberInfoResult.getNextSeq());
                } else if (filter == 4) {
                    if (nextSeq == 0) {
                        mNormalBean.resetList();
                    }
                    mNormalBean.addList(infoList);
                    mNormalBean.setNextSeq(v2TIMGroupMemberInfoResult.getNextSeq());
                }
                // Owner and admin pages chain on their own: a positive returned nextSeq fetches
                // the next page of the same filter, and 0 moves to the next filter. For example,
                // owners done leads to admins at seq 0, then to members at seq 0.
                if (filter == 1) {
                    if (v2TIMGroupMemberInfoResult.getNextSeq() > 0) {
                        getGroupMember(filter, v2TIMGroupMemberInfoResult.getNextSeq());
                    } else {
                        getGroupMember(2, 0);
                    }
                } else if (filter == 2) {
                    if (v2TIMGroupMemberInfoResult.getNextSeq() > 0) {
                        getGroupMember(filter, v2TIMGroupMemberInfoResult.getNextSeq());
                    } else {
                        getGroupMember(4, 0);
                    }
                } else if (filter == 4) {
                    // Only the member stage triggers display. It passes the request's nextSeq so
                    // setData can tell a first load from a load-more.
                    setData(nextSeq);
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(long nextSeq) {
        // Posted to the main handler because it runs from SDK callbacks and touches views and the
        // adapter's list.
        MainHandler.getInstance().post(() -> {
            // A first page (nextSeq 0) and a later page pass different codes, 1 and 2, to
            // refreshOperate.
            if (nextSeq == 0) {
                CommUtils.refreshOperate(mRefresh, 1);
            } else {
                CommUtils.refreshOperate(mRefresh, 2);
            }
            // The display list is rebuilt from scratch in section order: owners, then admins, then
            // members.
            mMemberList.clear();
            if (mQunZhuBean != null && mQunZhuBean.getMemberList() != null && mQunZhuBean.getMemberList().size() > 0) {
                for (int i = 0; i < mQunZhuBean.getMemberList().size(); i++) {
                    GroupMemBerBean.MemberInfo memberInfo = mQunZhuBean.getMemberList().get(i);
                    // Only the first row of each section gets a section title; the rest get an
                    // empty name. For two admins, row one reads 管理员 and row two gets "".
                    if (i == 0) {
                        memberInfo.setMemberTypeName("群主");
                    } else {
                        memberInfo.setMemberTypeName("");
                    }
                    mMemberList.add(memberInfo);
                }
            }
            if (mGuanLiBean != null && mGuanLiBean.getMemberList() != null && mGuanLiBean.getMemberList().size() > 0) {
                for (int i = 0; i < mGuanLiBean.getMemberList().size(); i++) {
                    GroupMemBerBean.MemberInfo memberInfo = mGuanLiBean.getMemberList().get(i);
                    if (i == 0) {
                        memberInfo.setMemberTypeName("管理员");
                    } else {
                        memberInfo.setMemberTypeName("");
                    }
                    mMemberList.add(memberInfo);
                }
            }
            if (mNormalBean != null && mNormalBean.getMemberList() != null && mNormalBean.getMemberList().size() > 0) {
                for (int i = 0; i < mNormalBean.getMemberList().size(); i++) {
                    GroupMemBerBean.MemberInfo memberInfo = mNormalBean.getMemberList().get(i);
                    if (i == 0) {
                        memberInfo.setMemberTypeName("群成员");
                    } else {
                        memberInfo.setMemberTypeName("");
                    }
                    mMemberList.add(memberInfo);
                }
            }
            // mAdapter is normally already set by initAll. The null branch only covers a call made
            // before that.
            if (mAdapter == null) {
                mAdapter = new GroupMemberAdapter1(mContext, mGroupId, mMemberList, mRole, this, false);
                mRecycle.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点击管理
     */
    @Override
    public void guanLi(int position, String groupMemberId, int role, String nickName, GroupMemBerBean.MemberInfo bean, boolean isSearch) {
        // Drops taps that come from the adapter not matching the current mode, for example a row
        // tapped just as the search text changed.
        if (mSearchStatus != isSearch) {
            return;
        }
        int type;
        // The action toggles the role: an admin is demoted to member, and anyone else is promoted
        // to admin.
        if (role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            type = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        } else {
            type = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
        }
        TxImUtils.getInstance().setGroupMemberRole(mGroupId, groupMemberId, type, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                MainHandler.getInstance().post(() -> {
                    showToast(i + ":" + s);
                });
            }

            @Override
            public void onSuccess() {
                MainHandler.getInstance().post(() -> {
                    //是否是搜索
                    if (isSearch) {
                        if (type == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被设为管理员");
                            mSearchList.get(position).setRole(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN);
                        } else {
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被移出管理员");
                            mSearchList.get(position).setRole(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                        }
                        if (mSearchAdapter != null) {
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                            // The tapped row's memberType and role are updated so it moves
                            // sections on the next rebuild.
                            mMemberList.get(position).setMemberType(2);
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被设为管理员");
                            mMemberList.get(position).setRole(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN);
                            //设为管理
                            mGuanLiBean.getMemberList().add(bean);
                            for (GroupMemBerBean.MemberInfo memberInfo : mNormalBean.getMemberList()) {
                                if (memberInfo.getUserID().equals(groupMemberId)) {
                                    mNormalBean.getMemberList().remove(memberInfo);
                                    break;
                                }
                            }
                        } else {
                            mMemberList.get(position).setMemberType(4);
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被移出管理员");
                            mMemberList.get(position).setRole(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                            //设为普通成员
                            mNormalBean.getMemberList().add(bean);
                            // This is the mirror move from the admin holder back to the member
                            // holder, with the same break-after-remove rule.
                            for (GroupMemBerBean.MemberInfo memberInfo : mGuanLiBean.getMemberList()) {
                                if (memberInfo.getUserID().equals(groupMemberId)) {
                                    mGuanLiBean.getMemberList().remove(memberInfo);
                                    break;
                                }
                            }
                        }
                        // Rebuilding with 0 regroups the rows so the changed member shows under
                        // its new section title.
                        setData(0);
                    }
                });
            }
        });
    }

    /**
     * 点击禁言
     */
    @Override
    public void stopSay(int position, String uid, long muteUntil, String nickName, boolean isSearch) {
        // The target is stashed because the admin check answers asynchronously, and jyWay reads
        // these fields instead of taking parameters.
        mJyPosition = position;
        mJyUid = uid;
        mJyMuteTime = muteUntil;
        mJyNiceName = nickName;
        mJyIsSearch = isSearch;
        //是否是管理员
        mPresenter.isAdmin(mJyUid, 2);
    }

    /**
     * 禁言或者取消禁言
     */
    private void jyWay() {
        // Compares epoch seconds with the stored mute deadline. With muteUntil 1000 and now 1200
        // the member is not muted, so the duration dialog opens; with muteUntil 5000 the mute is
        // lifted straight away.
        long tim = System.currentTimeMillis() / 1000;
        if (tim > mJyMuteTime) {
            //弹框选择禁言
            jinYanDialogShow(mJyPosition, mJyUid, mJyNiceName, mJyIsSearch);
        } else {
            //直接取消禁言
            TxImUtils.getInstance().muteGroupMember(mGroupId, mJyUid, 0, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    MainHandler.getInstance().post(() -> showToast(i + ":" + s));
                }

                @Override
                public void onSuccess() {
                    MainHandler.getInstance().post(() -> {
                        showToast(mJyNiceName + "已被取消禁言");
                        // The position is bounds-checked because the list may have changed while
                        // the request was pending. Only the local mute time is cleared, and no
                        // adapter is notified here.
                        if (mJyIsSearch) {
                            if (mSearchList.size() > mJyPosition) {
                                mSearchList.get(mJyPosition).setMuteTime(0);
                            }
                        } else {
                            if (mMemberList.size() > mJyPosition) {
                                mMemberList.get(mJyPosition).setMuteTime(0);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 点击踢人
     */
    @Override
    public void tiRen(int position, String groupMemberId, String nickName, boolean isSearch) {
        // Kick targets are stashed for tiRenWay, and the code 1 matches the kick branch in
        // isAdminSuccess.
        mTrUid = groupMemberId;
        mTrName = nickName;
        mTrIsSearch = isSearch;
        mTrPosition = position;
        //是否是管理员
        mPresenter.isAdmin(mTrUid, 1);
    }

    /**
     * 踢人处理
     */
    private void tiRenWay() {
        List<String> imUserIdList = new ArrayList<>();
        imUserIdList.add(mTrUid);
        // An empty reason string is sent with the kick. On success the follow-up runs on the main
        // thread.
        V2TIMManager.getGroupManager().kickGroupMember(mGroupId, imUserIdList, "", new V2TIMValueCallback() {
            @Override
            public void onError(int code, String message) {
                MainHandler.getInstance().post(() -> {
                    showToast(code + ":" + message);
                });
            }

            @Override
            public void onSuccess(Object o) {
                MainHandler.getInstance().post(() -> {
                    // Passes on the stashed search flag, position and name, the same values
                    // updateUserChatInfoSuccess takes to drop the kicked row.
                    mPresenter.updateUserChatInfo(mGroupId, mTrUid, "kicking", mTrIsSearch, mTrPosition, mTrName);
                });
            }
        });
    }

    /**
     * 弹出禁言的提示框
     */
    private void jinYanDialogShow(int position, String uid, String nickName, boolean isSearch) {
        // One dialog instance is reused and this view is set as its result listener. Its arguments
        // are replaced on each call so the chosen duration comes back with the right target.
        if (mJinYanDialog == null) {
            mJinYanDialog = new JinYanDialog();
            mJinYanDialog.setLister(this);
        }
        mJinYanDialog.setArguments(JinYanDialog.getBundle(position, uid, nickName, isSearch));
        // Showing is skipped while the dialog is already added, so a repeated tap does not show it
        // a second time.
        if (!mJinYanDialog.isAdded()) {
            mJinYanDialog.show(mGroupMemberFragment.getChildFragmentManager(), "jinyan");
        }
    }

    /**
     * 禁言一个成员
     */
    @Override
    public void jinyan(int stopSay, int position, String uid, String nickName, boolean isSearch) {
        // Ignores results meant for the other list mode, the same guard that guanLi uses.
        if (mSearchStatus != isSearch) {
            return;
        }
        // Options 1, 2 and 3 map to 86400, 604800 and 2592000 seconds. Any other value leaves 0,
        // the same value jyWay sends to lift a mute.
        int seconds = 0;
        if (stopSay == 1) {
            seconds = 24 * 60 * 60;//1天
        } else if (stopSay == 2) {
            seconds = 7 * 24 * 60 * 60;//1周
        } else if (stopSay == 3) {
            seconds = 30 * 24 * 60 * 60;//1月
        }
        showLoadingView("请稍等");
        // An effectively final copy is needed because the lambda below reads the duration.
        int finalSeconds = seconds;
        TxImUtils.getInstance().muteGroupMember(mGroupId, uid, seconds, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                MainHandler.getInstance().post(() -> {
                    dismissLoadingView();
                    showToast(i + ":" + s);
                });
            }

            @Override
            public void onSuccess() {
                MainHandler.getInstance().post(() -> {
                    dismissLoadingView();
                    String timeStr = "";
                    if (stopSay == 1) {
                        timeStr = "一天";
                    } else if (stopSay == 2) {
                        timeStr = "一周";
                    } else if (stopSay == 3) {
                        timeStr = "一月";
                    }
                    showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被禁言" + timeStr);
                    if (isSearch) {
                        if (mSearchList.size() > position) {
                            // The local deadline is set to now plus the chosen duration, in the
                            // same epoch-second units that jyWay compares against. Like the unmute
                            // path, it notifies no adapter.
                            mSearchList.get(position).setMuteTime((System.currentTimeMillis() / 1000) + finalSeconds);
                        }
                    } else {
                        if (mMemberList.size() > position) {
                            mMemberList.get(position).setMuteTime((System.currentTimeMillis() / 1000) + finalSeconds);
                        }
                    }
                });
            }
        });
    }

    /**
     * 目标是否是平台管理员的回调
     */
    @Override
    public void isAdminSuccess(int cxStatus, int adminStatus) {
        // cxStatus 1 blocks the action, with a message picked by adminStatus (1 kick, 2 mute).
        // Otherwise the same adminStatus picks which stashed action to run.
        if (cxStatus == 1) {
            if (adminStatus == 1) {
                showToast("您无权将平台管理员移出群聊！");
            } else if (adminStatus == 2) {
                showToast("您无权将平台管理员禁言！");
            } else {
                showToast("您无权对平台管理员进行操作");
            }
        } else {
            if (adminStatus == 1) {
                tiRenWay();
            } else if (adminStatus == 2) {
                jyWay();
            } else {
                showToast("出现错误，请稍后重试");
            }
        }
    }

    /**
     * 搜索成功回调
     */
    @Override
    public void searchGroupMemberSuccess(ArrayList<GroupMemBerBean.MemberInfo> data, int page) {
        // Results that arrive after the search text was cleared are ignored, so they cannot
        // replace the member list.
        if (mSearchStatus) {
            // Page 1 replaces the results and later pages append. Only a non-empty page advances
            // mPageNext, so an empty page makes later load-more requests ask for the same page
            // again.
            if (page == 1) {
                mSearchList.clear();
            }
            if (data != null && data.size() > 0) {
                mPageNext++;
                mSearchList.addAll(data);
            }
            // Makes sure the search adapter is the one attached before results show, in case list
            // mode had swapped it out.
            if (mRecycle.getAdapter() != null) {
                if (((GroupMemberAdapter1) mRecycle.getAdapter()).isSearch()) {
                    mSearchAdapter.notifyDataSetChanged();
                } else {
                    mRecycle.setAdapter(mSearchAdapter);
                }
            } else {
                mRecycle.setAdapter(mSearchAdapter);
            }
        }
    }

    @Override
    public void updateUserChatInfoSuccess(String groupId, boolean isSearch, int position, String nickName) {
        // A kick made in search mode only removes the row from the search results. The section
        // holders keep the member until the next full fetch.
        if (isSearch) {
            if (mSearchList.size() > position) {
                mSearchList.remove(mSearchList.get(position));
            }
            mSearchAdapter.notifyDataSetChanged();
        } else {
            if (mMemberList.size() > position) {
                // The kicked row is taken from every section holder as well as the display list.
                // Otherwise setData would add it back from its holder.
                GroupMemBerBean.MemberInfo kicked = mMemberList.get(position);
                mQunZhuBean.getMemberList().remove(kicked);
                mGuanLiBean.getMemberList().remove(kicked);
                mNormalBean.getMemberList().remove(kicked);
                mMemberList.remove(kicked);
            }
            // A rebuild with 0 regroups the sections and fixes the section titles after the
            // removal.
            setData(0);
        }
    }

}
