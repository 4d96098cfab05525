/*
 * Wraps the V2TIM instant-messaging SDK for the app: it logs the current user in and out, sets
 * their profile, changes group settings, pins, deletes and marks conversations read, handles join
 * requests and reads a level value from the user's profile. Login takes the user id and signature
 * from Constants.mLoginBean. On success it pushes the profile, adds a group listener that forwards
 * custom data to the open NewChatFragment, and loads the level into Constants.mLevelBean. The
 * three group-setting methods share one pattern: fetch the group's current info, check it on the
 * main thread, change one field and write the whole info back. Results return through the
 * CallBack, TopBack and LoginCallBack interfaces declared at the end.
 */
package com.brarolin.sdk.utils.tengxunim;

import android.text.TextUtils;

import com.brarolin.sdk.bean.CustomBean;
import com.brarolin.sdk.bean.LevelBean;
import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.LogUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.TUILogin;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces.TUICallback;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most members are instance methods reached through getInstance. isImLogin, getConversationIsTop,
 * deleteConversation, markConversationAsRead and getUserLevel are static and need no instance. The
 * instance itself holds only the two app id constants.
 */
public class TxImUtils {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static TxImUtils mTxImUtils;

    //正式环境
    private final int mSdkAppIdRealese = 0;
    //测试环境
    private final int mSdkAppIdDebug = 0;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each building one.
     */
    public static TxImUtils getInstance() {
        if (mTxImUtils == null) {
            synchronized (TxImUtils.class) {
                if (mTxImUtils == null) {
                    mTxImUtils = new TxImUtils();
                }
            }
        }
        return mTxImUtils;
    }


    /**
     * 获取appID
     *
     * @return 对应环境的appID
     */
    public int getmSdkAppId() {
        // The HTTP layer's debug flag chooses the environment, so the IM app id follows the same
        // switch as the backend.
        if (HttpUtils.mIsDebug) {
            return mSdkAppIdDebug;
        }
        return mSdkAppIdRealese;
    }

    /**
     * 登录
     */
    public void loginIm(final LoginCallBack callBack) {
        // If the user is already logged in, nothing happens and callBack is not called.
        if (isImLogin()) {
            return;
        }
        // Without a login bean, a user id or a user signature there is nothing to log in with, so
        // the method returns silently and again the callback is not called.
        if (Constants.mLoginBean == null || TextUtils.isEmpty(Constants.mLoginBean.getId())
                || TextUtils.isEmpty(Constants.mLoginBean.getUserSig())) {
            return;
        }
        LogUtils.eOther("Im-Part");
        TUILogin.login(SdkManager.getApplicationContext(), getmSdkAppId(), Constants.mLoginBean.getId(), Constants.mLoginBean.getUserSig(), new TUICallback() {
            @Override
            public void onSuccess() {

                // Uses the user id as the display name when the nickname is empty, so the IM
                // profile never gets an empty name from here.
                String nickName = TextUtils.isEmpty(Constants.mLoginBean.getNicename()) ? Constants.mLoginBean.getId() : Constants.mLoginBean.getNicename();
                // Runs after TUILogin reports success, so the isImLogin check inside setUserInfo
                // is expected to pass at this point.
                TxImUtils.getInstance().setUserInfo(nickName, Constants.mLoginBean.getAvatar());
                if (callBack != null) {
                    callBack.loginSuccess();
                }
                // The listener only overrides REST custom data; every other group event falls
                // through to the default V2TIMGroupListener behaviour.
                V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
                    @Override
                    public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                        super.onReceiveRESTCustomData(groupID, customData);
                        // Custom data is used only when a chat fragment is open and its group id
                        // equals the group the data was sent to. Data for any other group, or data
                        // arriving with no chat open, is dropped.
                        NewChatFragment nowFragment = NewChatFragment.getNowFragment();
                        if (groupID == null || nowFragment == null || TextUtils.isEmpty(nowFragment.getGroupId()) || !groupID.equals(nowFragment.getGroupId())) {
                            return;
                        }
                        try {
                            // 接收全员禁言
                            String data = new String(customData);
                            // The payload is decoded with the platform default charset and parsed
                            // as JSON. A malformed payload throws inside the try, is printed and
                            // ignored, so one bad message cannot break the listener.
                            SendSystemMsgBean mSendSystemMsgBean = new Gson().fromJson(data, SendSystemMsgBean.class);
                            nowFragment.getGroupPresenter().getLister().onGroupAllJinYan(mSendSystemMsgBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                //获取用户等级信息
                getUserLevel();

            }

            @Override
            public void onError(int i, String s) {
                // Every login failure, whatever its code, shows the same toast asking the user to
                // log out and back in, and callBack is not called.
                CommUtils.showToast(SdkManager.getApplicationContext(), "聊天登录失效，请退出重新登录");
            }
        });
    }

    /**
     * 修改昵称跟头像
     *
     * @param nickName
     * @param headImgUrl
     */
    public void setUserInfo(String nickName, String headImgUrl) {

        // setSelfInfo needs a session, so before login the method does nothing.
        if (!isImLogin()) {
            return;
        }

        // Tracks whether any field was filled, so an all-empty update is never sent to the server.
        boolean isSet = false;
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        if (!TextUtils.isEmpty(headImgUrl)) {
            isSet = true;
            v2TIMUserFullInfo.setFaceUrl(headImgUrl);
        }

        if (!TextUtils.isEmpty(nickName)) {
            isSet = true;
            //手机号码中间四位用*代替
            if (CommUtils.matchPhoneStr(nickName)) {
                // Keeps the first three characters and everything from the eighth on, and masks
                // the four in between. For example, 13812345678 becomes 138****5678. This relies
                // on the phone match guaranteeing at least seven characters.
                String userName = nickName.substring(0, 3) + "****" + nickName.substring(7);
                v2TIMUserFullInfo.setNickname(userName);
            } else {
                v2TIMUserFullInfo.setNickname(nickName);
            }
        }

        if (isSet) {
            // The result is only logged, so callers of setUserInfo get no feedback on success or
            // failure.
            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.e("setSelfInfo.onError==i-" + i + "  s-" + s);
                }

                @Override
                public void onSuccess() {
                    LogUtils.e("setSelfInfo.onSuccess");
                }
            });
        }
    }

    /**
     * 登出
     */
    public void logOutIm(TUICallback callback) {
        // When not logged in, logout is skipped and the passed callback is never called.
        if (isImLogin()) {
            TUILogin.logout(callback);
        }
    }

    /**
     * 是否已经登录
     */
    public static boolean isImLogin() {
        // True only for the logged-in status; every other login status counts as not logged in.
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }


    /**
     * 获取登录的用户uid
     */
    public String getUserId() {

        // Returns the id the SDK holds for the current session. getUserLevel uses
        // CommUtils.getUserId instead.
        return V2TIMManager.getInstance().getLoginUser();
    }

    /**
     * 修改添加群的方式
     */
    public void setAutoJoinInfo(final String mGroupID, final int approvalType, final CallBack callBack) {
        // The SDK takes a list, so the single group id is wrapped in a one-element list and only
        // the first result is read back.
        List<String> iMs = new ArrayList<>();
        iMs.add(mGroupID);
        V2TIMManager.getGroupManager().getGroupsInfo(iMs, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // Result handling is posted to the main thread because it shows toasts and calls
                // back into UI code.
                MainHandler.getInstance().post(() -> {
                    String mErrorMsg = "获取群信息失败，请稍后重试";
                    // First failure case: no usable result. Each failure case shows a toast, calls
                    // callFail and returns.
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0 || v2TIMGroupInfoResults.get(0) == null) {
                        CommUtils.showToast(SdkManager.getApplicationContext(), "获取群信息失败，请稍后重试");
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }
                    // A non-zero result code means the lookup failed for this group. The server's
                    // message replaces the default text only when it is non-empty.
                    if (v2TIMGroupInfoResults.get(0).getResultCode() != 0) {
                        if (!TextUtils.isEmpty(v2TIMGroupInfoResults.get(0).getResultMessage())) {
                            mErrorMsg = v2TIMGroupInfoResults.get(0).getResultMessage();
                        }
                        CommUtils.showToast(SdkManager.getApplicationContext(), mErrorMsg);
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }
                    V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    if (v2TIMGroupInfo == null) {
                        CommUtils.showToast(SdkManager.getApplicationContext(), "获取群信息失败，请稍后重试");
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }
                    // Only the join option changes; every other field of the fetched info is
                    // written back as it was read. approvalType is passed through without a check.
                    v2TIMGroupInfo.setGroupAddOpt(approvalType);
                    // Both the success and the failure result of the write-back are posted to the
                    // main thread.
                    V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            MainHandler.getInstance().post(() -> {
                                if (callBack != null) {
                                    callBack.callSuccess();
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            MainHandler.getInstance().post(() -> {
                                ToastUtil.toastShortMessage("设置失败,请稍后重试");
                                if (callBack != null) {
                                    callBack.callFail();
                                }
                            });
                        }
                    });
                });
            }

            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(() -> {
                    CommUtils.showToast(SdkManager.getApplicationContext(), "出现错误:" + code + "-" + desc);
                    if (callBack != null) {
                        callBack.callFail();
                    }
                });
            }
        });
    }


    /**
     * 全员禁言
     *
     * @param groupID
     * @param isJinYan
     */
    public void setAllJinYan(final String groupID, final boolean isJinYan, CallBack callBack) {
        List<String> iMs = new ArrayList<>();
        iMs.add(groupID);
        V2TIMManager.getGroupManager().getGroupsInfo(iMs, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                MainHandler.getInstance().post(() -> {
                    String mErrorMsg = "获取群信息失败，请稍后重试";
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0 || v2TIMGroupInfoResults.get(0) == null) {
                        CommUtils.showToast(SdkManager.getApplicationContext(), "获取群信息失败，请稍后重试");
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }
                    if (v2TIMGroupInfoResults.get(0).getResultCode() != 0) {
                        if (!TextUtils.isEmpty(v2TIMGroupInfoResults.get(0).getResultMessage())) {
                            mErrorMsg = v2TIMGroupInfoResults.get(0).getResultMessage();
                        }
                        CommUtils.showToast(SdkManager.getApplicationContext(), mErrorMsg);
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }

                    V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    if (v2TIMGroupInfo == null) {
                        CommUtils.showToast(SdkManager.getApplicationContext(), "获取群信息失败，请稍后重试");
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }
                    // Same fetch, check and write-back sequence as setAutoJoinInfo, with the
                    // all-muted flag as the only changed field.
                    v2TIMGroupInfo.setAllMuted(isJinYan);
                    V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // Here success calls the callback directly on the SDK's callback
                            // thread, while the failure branch below posts to the main thread.
                            if (callBack != null) {
                                callBack.callSuccess();
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            MainHandler.getInstance().post(() -> {
                                ToastUtil.toastShortMessage("禁言失败,请稍后重试");
                                if (callBack != null) {
                                    callBack.callFail();
                                }
                            });
                        }
                    });
                });
            }

            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(() -> {
                    CommUtils.showToast(SdkManager.getApplicationContext(), "出现错误:" + code + "-" + desc);
                    if (callBack != null) {
                        callBack.callFail();
                    }
                });
            }
        });
    }


    /**
     * 设置群消息接收选项
     *
     * @param groupId
     * @param isNotReceive
     */
    public void setReceiveMessageOpt(String groupId, boolean isNotReceive, V2TIMCallback v2TIMCallback) {
        // true passes option 1 and false passes option 0 to the SDK; no other option value can be
        // set through this method.
        if (isNotReceive) {
            V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, 1, v2TIMCallback);
        } else {
            V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, 0, v2TIMCallback);
        }
    }

    /**
     * 置顶会话
     *
     * @param isGroup  是否是群聊天
     * @param isPinned 是否置顶
     * @param targetId 对方uid或者群赖天ID
     */
    public void setTopConversation(boolean isGroup, boolean isPinned, String targetId, final CallBack callBack) {
        // Builds the SDK conversation id from the target. A group id "123" gives "group_123", and
        // a user id "123" gives "c2c_123".
        String currentTxKey;
        if (isGroup) {
            currentTxKey = String.format("group_%s", targetId);
        } else {
            currentTxKey = String.format("c2c_%s", targetId);
        }
        V2TIMManager.getConversationManager().pinConversation(currentTxKey, isPinned, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // callFail runs on the SDK thread. The toast, which shows the code followed
                // directly by the description, is posted to the main thread.
                if (callBack != null) {
                    callBack.callFail();
                }
                MainHandler.getInstance().post(() -> CommUtils.showToast(SdkManager.getApplicationContext(), code + desc));
            }
        });
    }

    /**
     * 判断该会话是否置顶
     */
    public static void getConversationIsTop(String groupId, final TopBack topBack) {
        // Only group conversations are looked up here, using the same "group_" prefix as
        // setTopConversation.
        V2TIMManager.getConversationManager().getConversation(String.format("group_%s", groupId), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                // topBack is called only when a conversation comes back. On error or a null
                // conversation it is never called, so callers must not wait on it.
                if (v2TIMConversation != null) {
                    if (topBack != null) {
                        topBack.isTop(v2TIMConversation.isPinned());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 绑定游戏
     */
    public void setBindGame(final String mGroupID, final String mGameKey, final String mGameName, CallBack callBack) {
        List<String> iMs = new ArrayList<>();
        iMs.add(mGroupID);

        V2TIMManager.getGroupManager().getGroupsInfo(iMs, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                MainHandler.getInstance().post(() -> {
                    String mErrorMsg = "获取群信息失败，请稍后重试";
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0 || v2TIMGroupInfoResults.get(0) == null) {
                        CommUtils.showToast(SdkManager.getApplicationContext(), "获取群信息失败，请稍后重试");
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }
                    if (v2TIMGroupInfoResults.get(0).getResultCode() != 0) {
                        if (!TextUtils.isEmpty(v2TIMGroupInfoResults.get(0).getResultMessage())) {
                            mErrorMsg = v2TIMGroupInfoResults.get(0).getResultMessage();
                        }
                        CommUtils.showToast(SdkManager.getApplicationContext(), mErrorMsg);
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        return;
                    }
                    V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    if (v2TIMGroupInfo == null) {
                        if (callBack != null) {
                            callBack.callFail();
                        }
                        CommUtils.showToast(SdkManager.getApplicationContext(), "获取群信息失败，请稍后重试");
                        return;
                    }

                    Map<String, byte[]> map = new HashMap<>();

                    // An empty key or the key "0" clears the binding by storing null under
                    // "groupdata". Any other key stores the JSON of the key and name.
                    if (TextUtils.isEmpty(mGameKey) || mGameKey.equals("0")) {
                        map.put("groupdata", null);
                    } else {
                        CustomBean customBean = new CustomBean(mGameKey, mGameName);
                        // If serialization throws, the empty string remains, so an empty byte
                        // array is stored and the call carries on.
                        String mLevelStr = "";
                        try {
                            mLevelStr = new Gson().toJson(customBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        map.put("groupdata", mLevelStr.getBytes());
                    }

                    // The group info sent back carries only the "groupdata" key in its custom info
                    // map.
                    v2TIMGroupInfo.setCustomInfo(map);

                    V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            MainHandler.getInstance().post(() -> {
                                if (callBack != null) {
                                    callBack.callSuccess();
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            MainHandler.getInstance().post(() -> {
                                if (callBack != null) {
                                    callBack.callFail();
                                }
                                ToastUtil.toastShortMessage("绑定游戏失败,请稍后重试【" + i + ":" + s + "】");

                            });
                        }
                    });
                });
            }

            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(() -> {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    CommUtils.showToast(SdkManager.getApplicationContext(), "出现错误:" + code + "-" + desc);
                });
            }
        });
    }


    /**
     * Dismisses the group. callBack is used without a null check on both paths, so callers must
     * pass a non-null CallBack.
     */
    public void deleteGroup(String groupId, CallBack callBack) {
        // Both results are delivered on the SDK's callback thread; the failure toast includes the
        // code and description.
        V2TIMManager.getInstance().dismissGroup(groupId, new V2TIMCallback() {


            @Override
            public void onError(int code, String desc) {
                CommUtils.showToast(SdkManager.getApplicationContext(), "解散群聊失败【" + code + ":" + desc + "】");
                callBack.callFail();
            }

            @Override
            public void onSuccess() {
                callBack.callSuccess();
            }

        });
    }


    /**
     * 退出群聊天
     *
     * @param groupID
     */
    public void quitGroup(String groupID, CallBack callBack) {
        // Leaves the group. As in deleteGroup, callBack is used without a null check, so it must
        // not be null.
        V2TIMManager.getInstance().quitGroup(groupID, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                CommUtils.showToast(SdkManager.getApplicationContext(), "退出群聊失败【" + code + ":" + desc + "】");
                callBack.callFail();
            }

            @Override
            public void onSuccess() {
                callBack.callSuccess();
            }

        });
    }


    /**
     * 删除会话
     */
    public static void deleteConversation(boolean isGroup, String targetId, final CallBack callBack) {
        // Same key format as setTopConversation: "group_" or "c2c_" followed by the target id.
        String currentTxKey;
        if (isGroup) {
            currentTxKey = String.format("group_%s", targetId);
        } else {
            currentTxKey = String.format("c2c_%s", targetId);
        }
        V2TIMManager.getConversationManager().deleteConversation(currentTxKey, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }

            @Override
            public void onError(int i, String s) {
                // Deletion failure is reported only through callFail; no toast is shown.
                if (callBack != null) {
                    callBack.callFail();
                }
            }
        });
    }

    /**
     * 标记已读
     */
    public static void markConversationAsRead(boolean isGroup, String targetId, final CallBack callBack) {
        // Groups and one-to-one chats use different SDK calls, but both report the same way: the
        // callback first, then a toast on failure.
        if (isGroup) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(targetId, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    CommUtils.showToast(SdkManager.getApplicationContext(), "标记已读失败【" + i + ":" + s + "】");
                }
            });
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(targetId, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    CommUtils.showToast(SdkManager.getApplicationContext(), "标记已读失败【" + i + ":" + s + "】");
                }
            });
        }

    }


    /**
     * 添加管理员或者取消管理员
     *
     * @param groupID
     * @param userID
     * @param role
     * @param v2TIMCallback
     */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback v2TIMCallback) {
        // Pass-through: the role value goes to the SDK unchanged, and the caller's V2TIMCallback
        // receives the result directly.
        V2TIMManager.getGroupManager().setGroupMemberRole(groupID, userID, role, v2TIMCallback);
    }

    /**
     * 设置群成员的禁言时间
     */
    public void muteGroupMember(String groupId, String userID, int time, V2TIMCallback v2TIMCallback) {
        // Pass-through: time is handed to the SDK unchanged, with no check here, and the caller's
        // callback gets the result.
        V2TIMManager.getGroupManager().muteGroupMember(groupId, userID, time, v2TIMCallback);
    }

    /**
     * 同意加入群聊
     */
    public void agreeGroupJoinApply(V2TIMGroupApplication group, TxImUtils.CallBack callBack) {
        // Accepts the request with an empty reason string.
        V2TIMManager.getGroupManager().acceptGroupApplication(group, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // 申请已被处理过时按成功处理
                if (code == 10024 && desc != null && desc.contains("handled")) {
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    // Other errors reach callFail on the SDK thread, and the toast with
                    // description and code is posted to the main thread.
                    MainHandler.getInstance().post(() -> CommUtils.showToast(SdkManager.getApplicationContext(), desc + "[" + code + "]"));
                }
            }
        });
    }

    /**
     * 拒绝加群申请
     */
    public void refuseGroupJoinApply(V2TIMGroupApplication group, TxImUtils.CallBack callBack) {
        // Refuses with an empty reason. Error handling matches agreeGroupJoinApply, including
        // treating an already-handled request as success.
        V2TIMManager.getGroupManager().refuseGroupApplication(group, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.callSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // 申请已被处理过时按成功处理
                if (code == 10024 && desc != null && desc.contains("handled")) {
                    if (callBack != null) {
                        callBack.callSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.callFail();
                    }
                    MainHandler.getInstance().post(() -> CommUtils.showToast(SdkManager.getApplicationContext(), desc + "[" + code + "]"));
                }
            }
        });
    }

    /**
     * Reads the level JSON stored under "RLevel" in the current user's custom profile and keeps it
     * in Constants.mLevelBean. It never reports failure.
     */
    public static void getUserLevel() {

        // Uses the app's own user id rather than the IM login user; if there is none, nothing is
        // fetched.
        if (TextUtils.isEmpty(CommUtils.getUserId())) {
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(CommUtils.getUserId());
        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> mV2TIMUserFullInfoList) {
                // A null or empty result, a null entry, a missing map or a missing "RLevel" entry
                // each leave Constants.mLevelBean unchanged.
                if (mV2TIMUserFullInfoList == null) {
                    return;
                }

                if (mV2TIMUserFullInfoList.size() > 0) {

                    V2TIMUserFullInfo v2TIMUserFullInfo = mV2TIMUserFullInfoList.get(0);
                    if (v2TIMUserFullInfo == null) {
                        return;
                    }

                    HashMap map = v2TIMUserFullInfo.getCustomInfo();
                    if (map == null || map.get("RLevel") == null) {
                        return;
                    }
                    // The bytes are decoded with the platform default charset. An empty string is
                    // skipped, so an empty value never replaces the stored level.
                    String data = new String((byte[]) map.get("RLevel"));
                    if (!TextUtils.isEmpty(data)) {
                        // The parsed bean replaces any level stored earlier, including one from a
                        // previous login.
                        Constants.mLevelBean = new Gson().fromJson(data, LevelBean.class);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Result callback for the operations above; each success or failure path calls one of the two
     * methods.
     */
    public interface CallBack {
        void callSuccess();

        void callFail();
    }

    /**
     * Receives the pinned state of a group conversation from getConversationIsTop.
     */
    public interface TopBack {
        void isTop(boolean isTop);
    }

    /**
     * Called by loginIm after a successful login, once the profile update is sent and before the
     * group listener is added and the level is fetched.
     */
    public interface LoginCallBack {

        void loginSuccess();
    }
}
