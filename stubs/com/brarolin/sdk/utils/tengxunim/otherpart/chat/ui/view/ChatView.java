package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.CreateGroupMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.GroupShareMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.HongBaoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.SmallVideoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.CreateGroupMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.GroupShareMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.HongBaoMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.MessageContentHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.SmallVideoMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces.IUIKitCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for the TUIKit chat page, built in code: a top bar (return, title, notice, more), the join-request bar
 * (owners and admins, when requests wait), the all-mute banner, the messages (custom ones through the project's
 * holders, each row under its sender's name) and a text input with a send button.
 */
public class ChatView extends LinearLayout implements GroupChatPresenter.GroupChatLister {

    private final TextView mReturn;
    private final TextView mTitle;
    private final TextView mNotice;
    private final TextView mMore;
    private final TextView mApply;
    private final TextView mJinYan;
    private final RecyclerView mList;
    private final InputView mInput;
    private final List<TUIMessageBean> mMessages = new ArrayList<>();
    private GroupChatPresenter mPresenter;
    private ChatInfo mChatInfo;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        addView(top);
        mReturn = text(top, "<", 0);
        mTitle = text(top, "", 1);
        mNotice = text(top, "公告", 0);
        mMore = text(top, "···", 0);
        mApply = text(this, "", 0);
        mApply.setVisibility(GONE);
        mJinYan = text(this, "", 0);
        mJinYan.setVisibility(GONE);
        mList = new RecyclerView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInput = new InputView(context);
        addView(mInput);
    }

    private static TextView text(LinearLayout parent, String text, float weight) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setPadding(16, 12, 16, 12);
        parent.addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void initDefault() {
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(new MessageAdapter());
        mInput.mSend.setOnClickListener(v -> {
            String text = mInput.mEdit.getText().toString();
            if (mPresenter != null && !TextUtils.isEmpty(text.trim())) {
                mPresenter.sendMessage(text);
                mInput.mEdit.setText("");
            }
        });
    }

    public void setPresenter(GroupChatPresenter presenter) {
        mPresenter = presenter;
        presenter.setChatView(this);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitle.setText(chatInfo.getChatName());
        if (TextUtils.isEmpty(chatInfo.getChatName())) {
            // A chat opened without its name (a group just made) shows the group's name from IM.
            V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(chatInfo.getId()),
                    new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfoResult> results) {
                            if (results.get(0).getGroupInfo() != null) mTitle.setText(results.get(0).getGroupInfo().getGroupName());
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
        }
        refreshApply();
    }

    /**
     * Shows the join-request bar to owners and admins while requests wait.
     */
    public void refreshApply() {
        if (mPresenter == null || !(mChatInfo instanceof GroupInfo)
                || ((GroupInfo) mChatInfo).getRole() < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            return;
        }
        mPresenter.loadApplyList(new IUIKitCallback<List<GroupApplyInfo>>() {
            @Override
            public void onSuccess(List<GroupApplyInfo> data) {
                mApply.setText(data.size() + "条入群申请，点击处理");
                mApply.setVisibility(data.isEmpty() ? GONE : VISIBLE);
            }
        });
    }

    public void setMessages(List<TUIMessageBean> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        showMessages();
    }

    public void addMessage(TUIMessageBean message) {
        mMessages.add(message);
        showMessages();
    }

    private void showMessages() {
        if (mList.getAdapter() == null) return;
        mList.getAdapter().notifyDataSetChanged();
        mList.scrollToPosition(mMessages.size() - 1);
    }

    @Override
    public void onGroupAllJinYan(SendSystemMsgBean bean) {
        if (bean != null && bean.getData() != null) {
            mJinYan.setText("管理员开启了全体禁言");
            mJinYan.setVisibility(bean.getData().isAllmute() ? VISIBLE : GONE);
        }
    }

    public InputView getInputLayout() {
        return mInput;
    }

    public View getTopReturnView() {
        return mReturn;
    }

    public View getTopNoticeView() {
        return mNotice;
    }

    public View getTopMoreView() {
        return mMore;
    }

    public View getApplyLin() {
        return mApply;
    }

    public TextView getJinYanView() {
        return mJinYan;
    }

    /**
     * The input: text and a send button. There are no file, video or face actions here to turn off.
     */
    public static class InputView extends LinearLayout {
        final EditText mEdit;
        final TextView mSend;

        InputView(Context context) {
            super(context);
            mEdit = new EditText(context);
            addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mSend = text(this, "发送", 0);
        }

        /**
         * These three do nothing here, whatever the argument; in TUIKit's InputView each one hides
         * its matching input action.
         */
        public void disableSendFileAction(boolean disable) {
        }

        public void disableVideoRecordAction(boolean disable) {
        }

        public void disableShowCustomFace(boolean disable) {
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        @Override
        public int getItemViewType(int position) {
            TUIMessageBean bean = mMessages.get(position);
            if (bean instanceof CreateGroupMessageBean) return 1;
            if (bean instanceof HongBaoMessageBean) return 2;
            if (bean instanceof GroupShareMessageBean) return 3;
            if (bean instanceof SmallVideoMessageBean) return 4;
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            text(row, "", 0);
            switch (viewType) {
                case 1:
                    return new CreateGroupMessageHolder(row);
                case 2:
                    return new HongBaoMessageHolder(row);
                case 3:
                    return new GroupShareMessageHolder(row);
                case 4:
                    return new SmallVideoMessageHolder(row);
                default:
                    text(row, "", 0);
                    return new RecyclerView.ViewHolder(row) {
                    };
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TUIMessageBean bean = mMessages.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            V2TIMMessage msg = bean.getV2TIMMessage();
            ((TextView) row.getChildAt(0)).setText(msg.getNickName() != null ? msg.getNickName() : msg.getSender());
            // A row here shows only the sender's nickname, or ID when there is none, above the
            // content; TUIKit's rows also show the avatar and send status.
            if (holder instanceof MessageContentHolder) {
                ((MessageContentHolder) holder).layoutVariableViews(bean, position);
            } else {
                ((TextView) row.getChildAt(1)).setText(bean.onGetDisplayString());
            }
        }
    }
}
