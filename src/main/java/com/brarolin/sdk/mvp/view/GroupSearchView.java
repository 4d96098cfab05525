/*
 * Drives a paged group-chat search screen. The search button and pull-to-refresh both start a new
 * query at page 1, and pull-up load-more asks for the next page of the last query. Queries go
 * through GroupSearchPresenter, which answers in searchGroupListSuccess and isKickingSuccess.
 * mKeySearch holds the last submitted text, mPage the next page to request and mListUse the rows
 * the adapter shows, and all of the callbacks share these fields. Tapping a result sends it by
 * status to an open chat, to a kick check before joining, or to a toast. initView must run before
 * initData, because initData uses the views it looks up.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupSearchAdapter;
import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupSearchContract;
import com.brarolin.sdk.mvp.presenter.GroupSearchPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchView extends BaseView implements GroupSearchContract.View, View.OnClickListener, GroupSearchAdapter.BtnLister {

    private ImageView mReturnImg;
    private TextView mRightTxt;

    private EditText mContentTxt;
    private TwinklingRefreshLayout mRefresh;
    private RecyclerView  mRecyclerView;
    private TextView mEmptyTxt;

    private GroupSearchPresenter mPresenter;

    /**
     * Last submitted query text. It is compared with the input so that a search with unchanged
     * text is refused with a toast.
     */
    private String mKeySearch = "";
    private GroupSearchAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is cleared on a page-1 result and appended to on
     * later pages.
     */
    private List<SearchGroupBean.Item> mListUse = new ArrayList<>();
    /**
     * Next page to request. It stays 1 until a search returns rows, then becomes page+1 of the
     * last non-empty page.
     */
    private int mPage = 1;

    public GroupSearchView(Context mContext) {
        super(mContext);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (GroupSearchPresenter) presenter;
    }

    @Override
    public void initView() {
        mReturnImg = MResourceUtils.getView(mView, "top_return");
        mRightTxt = MResourceUtils.getView(mView, "right_txt");

        mContentTxt = MResourceUtils.getView(mView, "content_txt");
        mRefresh = MResourceUtils.getView(mView, "refreshLayout");
        mRecyclerView = MResourceUtils.getView(mView, "recycle");
        mEmptyTxt = MResourceUtils.getView(mView, "empty_txt");

        mReturnImg.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter gets mListUse and this view as its BtnLister, so row taps arrive in
        // itemClick.
        mAdapter = new GroupSearchAdapter(mContext,mListUse,this);

        // 1 = vertical orientation
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        mRecyclerView.setAdapter(mAdapter);

        mEmptyTxt.setText("未搜到相关群聊");

        mRefresh.setHeaderView(new SinaRefreshView(mContext));
        mRefresh.setBottomView(new LoadingView(mContext));
        mRefresh.setEnableLoadmore(true);
        mRefresh.setAutoLoadMore(true);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh acts as a new search. If the text is empty or unchanged, it only
                // shows a toast and calls CommUtils.refreshOperate with 1, so refreshing the same
                // query does not reload it.
                String content = mContentTxt.getText().toString();
                if (TextUtils.isEmpty(content)){
                    showToast("请输入搜索内容");
                    CommUtils.refreshOperate(mRefresh,1);
                } else {
                    if (content.equals(mKeySearch)){
                        showToast("您未对输入内容修改");
                        CommUtils.refreshOperate(mRefresh,1);
                    } else {
                        // Page and text are set before the presenter call, and
                        // searchGroupListSuccess clears the list because the page is 1.
                        mPage = 1;
                        mKeySearch = content;
                        mPresenter.searchGroupList(Constants.mGameId,content,mPage,mRefresh);
                    }
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // While mPage is still 1 no search has returned rows, so load-more only calls
                // refreshOperate with 2 instead of searching.
                if (mPage <= 1){
                    CommUtils.refreshOperate(mRefresh,2);
                } else {
                    String content = mContentTxt.getText().toString();
                    if (TextUtils.isEmpty(content)){
                        showToast("请输入搜索内容");
                        CommUtils.refreshOperate(mRefresh,2);
                    } else {
                        // Asks for the next page of the stored mKeySearch, not the current input,
                        // so paging continues the last submitted search even if the box was
                        // edited.
                        mPresenter.searchGroupList(Constants.mGameId,mKeySearch,mPage,mRefresh);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mReturnImg.getId()){
            // Each handler acts only when CommUtils.isFastClick() returns true.
            if (CommUtils.isFastClick()){
                FirstFragment.getChatPartFragment().toPreviousFragment();
            }
        } else if (v.getId() == mRightTxt.getId()){
            if (CommUtils.isFastClick()){
                String content = mContentTxt.getText().toString();
                // These are the same checks as in onRefresh, and each rejected case returns before
                // mPage or mKeySearch changes.
                if (TextUtils.isEmpty(content)){
                    showToast("请输入搜索内容");
                    return;
                }
                if (content.equals(mKeySearch)){
                    showToast("您未对输入内容修改");
                    return;
                }
                mPage = 1;
                mKeySearch = content;
                mPresenter.searchGroupList(Constants.mGameId,content,mPage,mRefresh);
            }
        }
    }

    /**
     * 搜索群聊返回
     * @param list
     * @param page
     */
    @Override
    public void searchGroupListSuccess(List<SearchGroupBean.Item> list, int page) {
        // Example: page 1 with 20 rows clears and refills mListUse and sets mPage to 2. A later
        // page 2 with 0 rows adds nothing and leaves mPage at 2, so the next load-more asks for
        // page 2 again.
        if (page == 1){
            mListUse.clear();
        }

        if (list.size() > 0){
            mListUse.addAll(list);
            mPage = page + 1;
        }

        // The empty hint follows the whole accumulated list, not just this page.
        if (mListUse.size() > 0){
            mEmptyTxt.setVisibility(View.GONE);
        } else {
            mEmptyTxt.setVisibility(View.VISIBLE);
        }

        mAdapter.setData(mListUse);
    }

    @Override
    public void isKickingSuccess(int flag, SearchGroupBean.Item bean) {
        // Flag 1 blocks joining with a toast. Any other flag opens the join-group page through
        // startGameBox with the group id.
        if (flag == 1){
            showToast("您已被踢出群聊");
        } else {
            StepBoxBean stepBoxBean = new StepBoxBean();
            stepBoxBean.setStepInFlag("JOIN_GROUP_PAGE");
            stepBoxBean.setPara1(bean.getGroupId());
            CommUtils.startGameBox(mContext, stepBoxBean);
        }
    }

    /**
     * 群列表点击
     * @param bean
     */
    @Override
    public void itemClick(SearchGroupBean.Item bean) {
        // A missing bean or status gives an error toast. A status outside the four cases below
        // does nothing.
        if (bean == null || TextUtils.isEmpty(bean.getStatus())){
            showToast("获取群信息失败，请稍后重试");
        } else {
            String status = bean.getStatus();
            switch (status) {
                case "exists":
                    //已加入群
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 2);
                    bundle.putString("chatId", bean.getGroupId());
                    bundle.putString("chatName", bean.getName() + "");
                    bundle.putString("faceUrl", bean.getFaceUrl());
                    bundle.putString("groupType", "Public");
                    FirstFragment.getChatPartFragment().addChatFragment(bundle, NewChatFragment.getInstance());
                    break;

                case "add":
                    //加入群
                    if (TextUtils.isEmpty(bean.getGroupId())){
                        showToast("获取群信息失败，请稍后重试");
                    } else {
                        // Joining first asks the presenter whether the user was kicked, and the
                        // answer comes back in isKickingSuccess with this same bean.
                        mPresenter.isKicking(bean.getGroupId(),bean);
                    }
                    break;

                case "apply":
                    showToast("申请中，请耐心等待群主同意");
                    break;

                case "kicking":
                    showToast("您已被踢出群聊");
                    break;
            }
        }
    }
}
