/*
 * Builds the group chat screen around a ChatView and a GroupChatPresenter, and callers can reach
 * that presenter through getGroupPresenter. The constructor stores the group and a creation flag.
 * initView binds the group id to the presenter, turns off some input options and wires the header
 * and apply-bar clicks to push fragments onto the chat part fragment. initData then attaches the
 * presenter and starts two independent SDK lookups. The member lookup resolves the user's role and
 * only then calls initChat, which hands the group to the presenter and the view and, for a new
 * group, inserts a local creation notice. initView must run before initData, because initData uses
 * mChatView.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;

import com.brarolin.sdk.bean.CreateGroupBean;
import com.brarolin.sdk.bean.CustomMsgBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.fragment.ApplyManagerFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GongGaoFragment;
import com.brarolin.sdk.fragment.GroupDetailFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.ChatView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class NewChatView extends BaseView {
    /**
     * Created together with the view, so getGroupPresenter returns the same instance before and
     * after initialisation; initView and initChat configure it later.
     */
    GroupChatPresenter mGroupPresenter = new GroupChatPresenter();
    private ChatView mChatView;
    /**
     * Cast from the ChatInfo passed in, so the caller must pass a GroupInfo or null. A null only
     * skips the group id in initView; initData, getMyRole, the header clicks and getGroupId all
     * dereference it.
     */
    private GroupInfo mGroupInfo;
    /**
     * When true, initChat inserts a creation notice into the group's local history.
     */
    private boolean mIsCreate;

    public NewChatView(Context context, ChatInfo info, boolean mIsCreate) {
        super(context);
        mGroupInfo = (GroupInfo) info;
        this.mIsCreate = mIsCreate;
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
    }

    @Override
    public void initView() {
        if (mGroupInfo != null) {
            mGroupPresenter.setGroupId(mGroupInfo.getId());
        }
        // Runs whether or not a group id was set above.
        mGroupPresenter.initListener();

        mChatView = MResourceUtils.getView(mView, "chat_layout");
        mChatView.getInputLayout().disableSendFileAction(true);
        mChatView.getInputLayout().disableVideoRecordAction(true);
        //关闭个人表情
        mChatView.getInputLayout().disableShowCustomFace(true);

        mChatView.getTopReturnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs only when isFastClick returns true; otherwise the click is
                // dropped.
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().toPreviousFragment();
                }
            }
        });
        mChatView.getTopNoticeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    FloatBean floatBean = new FloatBean();
                    // The notice fragment receives the group id through para1 of a FloatBean.
                    floatBean.setPara1(mGroupInfo.getId());
                    FirstFragment.getChatPartFragment().addChatFragment(null, GongGaoFragment.getInstance(floatBean));
                }
            }
        });
        mChatView.getTopMoreView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().addChatFragment(null, GroupDetailFragment.getInstance(mGroupInfo.getId()));
                }
            }
        });
        mChatView.getApplyLin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply bar is hidden before the click gate, so it disappears even when the
                // fragment is not opened.
                mChatView.getApplyLin().setVisibility(View.GONE);
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().addChatFragment(null, ApplyManagerFragment.getInstance());
                }
            }
        });
    }

    @Override
    public void initData() {
        mChatView.initDefault();
        mChatView.setPresenter(mGroupPresenter);
        // getMyRole is asynchronous and initChat runs from its callback, so the chat info is set
        // only after this method returns.
        getMyRole();
        List<String> list = new ArrayList<>();
        list.add(mGroupInfo.getId());
        V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                showToast("获取群资料失败，请稍后重试");
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // Each level is checked because the SDK may return a null or empty list, or a
                // result without group info, for the single id. In that case the banner keeps
                // whatever state it had.
                if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0 && v2TIMGroupInfoResults.get(0) != null && v2TIMGroupInfoResults.get(0).getGroupInfo() != null) {
                    // If the group has all members muted, a banner shows in the chat view; any
                    // other state hides it.
                    if (v2TIMGroupInfoResults.get(0).getGroupInfo().isAllMuted()) {
                        mChatView.getJinYanView().setText("管理员开启了全体禁言");
                        mChatView.getJinYanView().setVisibility(View.VISIBLE);
                    } else {
                        mChatView.getJinYanView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getMyRole() {
        List<String> list = new ArrayList<>();
        list.add(V2TIMManager.getInstance().getLoginUser());
        // Queries only the logged-in user's member entry in this group.
        V2TIMManagerImpl.getGroupManager().getGroupMembersInfo(mGroupInfo.getId(), list, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(final List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                // The result is posted to the main handler before it touches mGroupInfo and the
                // views. Both callbacks end in initChat, so it runs once per getMyRole call
                // whether or not the lookup succeeds.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list, or a null first entry, gives role -1, the same
                        // value used when the request fails; otherwise the first entry's SDK role
                        // value is stored.
                        int role = 0;
                        if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0 && v2TIMGroupMemberFullInfos.get(0) != null) {
                            role = v2TIMGroupMemberFullInfos.get(0).getRole();
                        } else {
                            role = -1;
                        }
                        mGroupInfo.setRole(role);
                        initChat();
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mGroupInfo.setRole(-1);
                        initChat();
                    }
                });
            }
        });
    }

    private void initChat() {
        // The presenter and the view receive the same GroupInfo, which now carries the role.
        mGroupPresenter.setGroupInfo(mGroupInfo);
        mChatView.setChatInfo(mGroupInfo);
        if (mIsCreate) {
            // The notice body is a CustomMsgBean typed create_group_notice with an empty
            // CreateGroupBean, serialised to JSON. Each initChat call with the flag set inserts
            // another copy.
            CustomMsgBean<CreateGroupBean> customMsgBean = new CustomMsgBean();
            Gson gson = new Gson();
            CreateGroupBean createGroupBean = new CreateGroupBean();
            customMsgBean.setCustomMsg_type("create_group_notice");
            customMsgBean.setData(createGroupBean);
            final String data = gson.toJson(customMsgBean);
            // getBytes encodes with the platform default charset.
            final V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
            // Inserted through the SDK's local-storage call under the group id, with
            // CommUtils.getUserId as the sender.
            V2TIMManager.getMessageManager().insertGroupMessageToLocalStorage(message, mGroupInfo.getId(), CommUtils.getUserId(), new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    LogUtils.eOther("发送成功");
                    // On success, the same JSON is wrapped in a TUIMessageBean, with the creation
                    // text as its display text and extra bytes, and passed to the presenter's
                    // addMessageInfo.
                    TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(data, "[群聊创建成功]", "[群聊创建成功]".getBytes());
                    mGroupPresenter.addMessageInfo(tuiMessageBean);
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtils.eOther("发送失败");
                }
            });
        }
    }

    public void chatShowStatus(boolean isShow) {
        // mChatView is null until initView runs, so calls made before then do nothing.
        if (mChatView != null) {
            if (isShow) {
                mChatView.setVisibility(View.VISIBLE);
            } else {
                mChatView.setVisibility(View.GONE);
            }
        }
    }

    public void setData(String data, String sign) {
        if (mChatView != null) {
            mChatView.getInputLayout();
        }
    }

    public GroupChatPresenter getGroupPresenter() {
        return mGroupPresenter;
    }

    /**
     * Needs mGroupInfo to be non-null.
     */
    public String getGroupId() {
        return mGroupInfo.getId();
    }

    public void refreshData() {
        // Passes the current GroupInfo, including any role set by getMyRole, to the presenter
        // again.
        mGroupPresenter.setGroupInfo(mGroupInfo);
    }
}
