/*
 * Shows a dialog that cannot be cancelled, for one IM group looked up by the group ID that
 * getBundle put in the arguments. onActivityCreated binds the views and starts a chain of async
 * calls. getGroupInfo fills in the avatar, name, member count and intro, then getGroupList checks
 * the user's joined groups and sets mAddOpt, relabelling the confirm button. The confirm click
 * branches on mAddOpt: it retries the lookup, opens the chat in the host fragment, hands the join
 * to mJoinLister or the game box, or refuses. setmJoinLister must be called before a join is
 * confirmed for a group of the current game.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.weight.NewCircleView;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class JoinGroupDialog extends DialogFragment {

    private View mRootView;
    private NewCircleView mGroupImg;
    private TextView mNameTxt;
    private TextView mNumTxt;
    private TextView mContentTxt;
    private TextView mCancelTxt;
    private TextView mSureTxt;

    private String mGroupId;
    /**
     * Set only when a lookup succeeds, so it is non-null whenever mAddOpt is 1, 2, 3 or 4.
     */
    private V2TIMGroupInfo mGroupInfo;

    /**
     * Starts at 0 and changes only in getGroupList's callback. "Already joined" (1) wins, because
     * the join-option mapping runs only while the value is still 0.
     */
    private int mAddOpt = 0;//0获取信息，1已在群聊，2需同意申请，3公开群，4禁止加群

    private JoinLister mJoinLister;

    //设置加入群聊回调
    public void setmJoinLister(JoinLister joinLister) {
        mJoinLister = joinLister;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_join_group"), null, false);
        dialog.setContentView(mRootView);
        // Outside touches and cancel are off, and the key listener below swallows back, so the
        // dialog closes only through the dismiss() calls in the button handlers.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the portrait screen width minus 40dp. For example, on a 1080px screen at
        // density 3 that is 1080 - 120 = 960px.
        int width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.width = width;
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content.
        lp.height = -2;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateDialog, which has already inflated
        // mRootView by this point.
        mGroupImg = MResourceUtils.getView(mRootView, "group_img");
        mNameTxt = MResourceUtils.getView(mRootView, "name_txt");
        mNumTxt = MResourceUtils.getView(mRootView, "num_txt");
        mContentTxt = MResourceUtils.getView(mRootView, "content_txt");
        mCancelTxt = MResourceUtils.getView(mRootView, "cancel_txt");
        mSureTxt = MResourceUtils.getView(mRootView, "sure_txt");

        Bundle bundle = getArguments();
        mGroupId = bundle.getString("groupId");

        // With an empty ID nothing is fetched, mAddOpt stays 0, and confirm clicks keep retrying
        // the lookup.
        if (!TextUtils.isEmpty(mGroupId)) {
            getGroupInfo();
        }

        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler goes on only when CommUtils.isFastClick() returns true.
                if (!CommUtils.isFastClick()) {
                    return;
                }
                switch (mAddOpt) {
                    // State 0 means the lookup has not finished or has failed, so the whole
                    // info-then-joined-list chain is issued again.
                    case 0://获取信息
                        getGroupInfo();
                        break;
                    case 1://已在群里，进入群聊
                    {
                        // mGroupInfo is non-null here because state 1 is reached only after a
                        // successful lookup.
                        Bundle sendBn = new Bundle();
                        sendBn.putInt("chatType", 2);//聊天类型
                        sendBn.putString("chatId", mGroupId);//聊天id
                        sendBn.putString("chatName", mGroupInfo.getGroupName() + "");//聊天名称
                        sendBn.putString("faceUrl", mGroupInfo.getFaceUrl());//头像
                        sendBn.putString("groupType", mGroupInfo.getGroupType());//群类型
                        FirstFragment.getChatPartFragment().addChatFragment(sendBn, NewChatFragment.getInstance());
                        dismiss();
                    }
                    break;
                    case 2://需要同意
                    {
                        // The choice between the listener and the game box rests on the ID
                        // containing "GAME#" plus the current game ID. For example, with mGameId
                        // "123", an ID containing "GAME#123" goes to mJoinLister and anything else
                        // goes to stepBoxJoin.
                        if (mGroupId.contains("GAME#" + Constants.mGameId)) {
                            // true marks a join that needs approval; the public-group branch below
                            // passes false for the same kind of group.
                            mJoinLister.join(mGroupId, true);
                        } else {
                            stepBoxJoin();
                        }
                        dismiss();
                    }
                    break;
                    case 3://公开群
                    {
                        if (mGroupId.contains("GAME#" + Constants.mGameId)) {
                            mJoinLister.join(mGroupId, false);
                        } else {
                            stepBoxJoin();
                        }
                        dismiss();
                    }
                    break;
                    case 4://禁止加入
                        // Joining is forbidden, so the dialog shows a toast and closes without any
                        // join attempt.
                        CommUtils.showToast(getActivity(), "当前群主禁止加群");
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Passes the group ID as para1, with the "JOIN_GROUP_PAGE" flag, to the game box through
     * CommUtils.startGameBox.
     */
    private void stepBoxJoin() {
        StepBoxBean bean = new StepBoxBean();
        bean.setStepInFlag("JOIN_GROUP_PAGE");
        bean.setPara1(mGroupId);
        CommUtils.startGameBox(getActivity(), bean);
    }

    private void getGroupInfo() {
        List<String> userIds = new ArrayList<>();
        userIds.add(mGroupId);
        // The request carries a single ID. onError is empty, so on failure mAddOpt stays 0 and the
        // confirm button retries.
        V2TIMManagerImpl.getGroupManager().getGroupsInfo(userIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // The callback can arrive after the fragment has been detached. getActivity() is
                // then null, and the method returns before loading images or touching views.
                if (getActivity() == null) {
                    return;
                }
                // Only the first result is used, and only if its group info is present; otherwise
                // nothing changes and the state stays 0.
                if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0 && v2TIMGroupInfoResults.get(0).getGroupInfo() != null) {
                    mGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    CommUtils.loadImgDefault(getActivity(), mGroupInfo.getFaceUrl(), mGroupImg, MResourceUtils.getDrawableId(getActivity(), "group_head_1"));
                    mNameTxt.setText(mGroupInfo.getGroupName() + "");
                    mNumTxt.setText(mGroupInfo.getMemberCount() + "");
                    // An empty or null introduction shows a fixed placeholder text instead.
                    if (TextUtils.isEmpty(mGroupInfo.getIntroduction())) {
                        mContentTxt.setText("暂无简介");
                    } else {
                        mContentTxt.setText(mGroupInfo.getIntroduction() + "");
                    }
                    // The joined-list check is chained here so that it runs only after mGroupInfo
                    // is set, since its join option is needed when the user is not a member.
                    getGroupList(mGroupInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });

    }

    //获取群聊列表
    private void getGroupList(V2TIMGroupInfo info) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                if (v2TIMGroupInfos != null && v2TIMGroupInfos.size() > 0) {
                    // The labelled break stops at the first joined group whose ID equals mGroupId.
                    see:
                    for (V2TIMGroupInfo groupInfo : v2TIMGroupInfos) {
                        if (groupInfo.getGroupID() != null && mGroupId != null) {
                            if (groupInfo.getGroupID().equals(mGroupId)) {
                                mSureTxt.setText("进入群聊");
                                mAddOpt = 1;
                                break see;
                            }
                        }
                    }
                }
                // Maps the group's join option: 0 to 4 (forbidden), 1 to 2 (approval) and 2 to 3
                // (public). Any other value leaves the state at 0, so the confirm click repeats
                // the lookup.
                if (mAddOpt == 0) {
                    switch (info.getGroupAddOpt()) {
                        case 0://禁止加入
                            mSureTxt.setText("加入群聊");
                            mAddOpt = 4;
                            break;
                        case 1://需要同意加群
                            mSureTxt.setText("加入群聊");
                            mAddOpt = 2;
                            break;
                        case 2://公开加群
                            mSureTxt.setText("加入群聊");
                            mAddOpt = 3;
                            break;
                    }
                }
            }

            // Errors are ignored, so mAddOpt stays 0 and the next confirm click repeats the whole
            // chain.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Builds the arguments for this dialog; the "groupId" key is read back in onActivityCreated.
     */
    public static Bundle getBundle(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        return bundle;
    }

    public interface BtnLister {
        void sure(String content);

        void cancle();
    }

    /**
     * Called only for groups of the current game in states 2 and 3; other groups go to the game
     * box instead.
     */
    public interface JoinLister {
        void join(String groupId, boolean opt);//opt 为 true 时加群需要审批
    }
}
