/*
 * Renders a shared-group card inside a chat message list and lets the user join that group by
 * tapping it. layoutVariableViews reads the message payload, parses its "data" field into a
 * GroupShareBean and fills the member count, avatar, name and owner. A tap opens JoinGroupDialog,
 * and its join callback runs joinPart. joinPart requires a login bean with a mobile number,
 * otherwise it shows a bind-phone prompt, and it makes sure the IM session is logged in before
 * calling join. join either opens ApplyJoinFragment when verification is needed, or calls the IM
 * SDK joinGroup and, on success, reports the join to the backend through an encrypted request.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.GroupShareBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.dialog.JoinGroupDialog;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.ApplyJoinFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.GroupShareMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.weight.NewCircleView;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupShareMessageHolder extends MessageContentHolder {
    /**
     * Bound once in the constructor and reused on every rebind of this recycled holder, so each
     * bind must overwrite every view it touches.
     */
    NewCircleView img;
    TextView name;
    TextView name_creator;
    TextView num_group;
    RelativeLayout all_rel;

    View view;

    public GroupShareMessageHolder(View itemView) {
        super(itemView);
        view = itemView;
        // Views are looked up by resource name rather than by R id, so these strings must match
        // the ids in the layout_share_group layout.
        num_group = MResourceUtils.getView(itemView,"num_group");
        img = MResourceUtils.getView(view,"img");
        name = MResourceUtils.getView(view,"name");
        name_creator = MResourceUtils.getView(view,"name_creator");
        all_rel = MResourceUtils.getView(view,"all_rel");
    }
    @Override
    public void layoutVariableViews(final TUIMessageBean message, int position) {
        // The cast assumes this holder is only bound to GroupShareMessageBean items; any other
        // message type throws ClassCastException here, outside the try.
        GroupShareMessageBean mBean = (GroupShareMessageBean) message;
        String msg_block = mBean.getData();
        try {
            // The payload is a JSON object whose "data" key holds a JSON string. If the key is
            // missing, getString throws, the catch below runs, and the views keep whatever a
            // previous bind set.
            JSONObject jsonObject = new JSONObject(msg_block);
            String data = jsonObject.getString("data");
            // Gson returns null when the inner string is empty, which leads to the reset branch
            // below instead of an exception.
            final GroupShareBean data1 = new Gson().fromJson(data,GroupShareBean.class);
            if (data1 != null){
                // Concatenating with an empty string sends the value through setText(CharSequence)
                // whatever its type, so a number is shown as text and not used as a resource id.
                num_group.setText(""+data1.getGroupMemberCount());
                CommUtils.loadImgDefault(view.getContext(),data1.getGroupFaceURL(),img, MResourceUtils.getDrawableId(view.getContext(),"group_head_1"));
                name.setText(""+data1.getGroupName());
                name_creator.setText(""+data1.getGroupOwner());
            } else {
                num_group.setText("0");
                img.setImageResource(MResourceUtils.getDrawableId(view.getContext(),"group_head_1"));
                name.setText("");
                name_creator.setText("");
            }
            // The listener is set on every bind so it captures this message's data1. When data1 is
            // null, a tap does nothing.
            all_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data1 != null) {
                        joinGroupShow(data1.getGroupId());
                    }
                }
            });
        } catch (Exception  e) {
            e.printStackTrace();
        }


    }
    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_share_group");
    }


    /**
     * Counts the dialogs opened by this holder so each one gets its own fragment tag, for example
     * "JOIN_GROUP_DIALOG1" on the first tap and "JOIN_GROUP_DIALOG2" on the second.
     */
    int mFlag = 0;
    /***
     * 群聊分享  加入群聊
     */
    private void joinGroupShow(String groupId) {
        mFlag++;
        JoinGroupDialog dialog = new JoinGroupDialog();
        dialog.setmJoinLister(new JoinGroupDialog.JoinLister() {
            @Override
            public void join(String groupId, boolean flag) {
                joinPart(groupId, flag);
            }
        });
        dialog.setArguments(JoinGroupDialog.getBundle(groupId));
        // The item view's context is cast to Activity, so the list must sit in an Activity
        // context. commitAllowingStateLoss lets the dialog be added even after the activity has
        // saved its state, without throwing.
        if (!dialog.isAdded()){
            ((Activity)all_rel.getContext()).getFragmentManager()
                    .beginTransaction()
                    .add(dialog,"JOIN_GROUP_DIALOG"+mFlag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 加群
     * @param groupId 群id
     * @param flag 是否需要验证
     */
    private void joinPart(String groupId, boolean flag) {
        Context context = view.getContext();
        // Joining needs a bound phone number. Without a login bean or with an empty mobile number,
        // only the bind prompt is shown.
        if (Constants.mLoginBean == null || TextUtils.isEmpty(Constants.mLoginBean.getMobile())){
            showBindDialog(context);
            return;
        }
        if (TxImUtils.isImLogin()){
            join(context,groupId,flag);
        } else {
            // Only loginSuccess is overridden, so if the IM login doesn't succeed, the join never
            // runs.
            TxImUtils.getInstance().loginIm(new TxImUtils.LoginCallBack() {
                @Override
                public void loginSuccess() {
                    join(context,groupId,flag);
                }
            });
        }
    }


    /**
     * 加群
     * @param context 上下文
     * @param groupId 群id
     * @param flag 是否需要验证
     */
    private void join(Context context, String groupId, boolean flag) {
        // flag true means the group requires verification. The user is sent to an application page
        // inside the chat part fragment, and no IM join call is made.
        if (flag) {
            FirstFragment.getChatPartFragment().addChatFragment(null,ApplyJoinFragment.getInstance(groupId));
            return;
        }

        if (TextUtils.isEmpty(groupId)){
            CommUtils.showToast(context,"获取群信息失败，请稍后重试");
            return;
        }
        // Joins with an empty reason message. The backend is told about the join only after the IM
        // SDK reports success.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {

                //加群
                joinRequest(context,groupId);
            }

            @Override
            public void onError(int code, String desc) {
                // The SDK error is shown through MainHandler, and only when the description is
                // non-empty.
                MainHandler.getInstance().post(()->{
                    if (!TextUtils.isEmpty(desc)){
                        CommUtils.showToast(context,desc);
                    }
                });

            }
        });
    }

    /**
     * 请求接口
     * @param context 上下文
     * @param groupId 群id
     */
    private void joinRequest(Context context,String groupId){
        // The request body holds the user, the group and the action "join". It is encrypted as a
        // whole string before it is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("groupId",groupId);
            jsonObject.put("type","join");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call runs on the io scheduler and its results are delivered on the main thread, so
        // the toasts in onNext run on the UI thread.
        RetrofitFactory.getInstance()
                .getApi(HttpUtils.getHostUrl())
                .updateUserChatInfo(AesCbcUtils.getInstance().encrypt(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            // ParserUtils is created as an anonymous subclass so that its NoBean
                            // type argument is recorded in the class's generic superclass.
                            JsonBean<NoBean> noBeanJsonBean = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            if (noBeanJsonBean != null){
                                // Code 200 means the join was recorded. Any other code shows the
                                // server message, but only when there is one.
                                if (noBeanJsonBean.getCode() == 200){
                                    CommUtils.showToast(context,"加群成功");
                                } else {
                                    if (!TextUtils.isEmpty(noBeanJsonBean.getMsg())){
                                        CommUtils.showToast(context,noBeanJsonBean.getMsg());
                                    }
                                }
                            } else {
                                // A null parse result falls back to the generic get_info_erro
                                // string resource.
                                CommUtils.showToast(context, MResourceUtils.getString(context,"get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***
     * 提示绑定手机
     * @param context 上下文
     */
    private void showBindDialog(Context context) {
        // The dialog is configured only through Bundle arguments. The boolean flags are set so the
        // dialog can be cancelled, including by touching outside.
        NormalDialog normalDialog = new NormalDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title","提示");
        bundle.putString("content","加入群聊需要绑定手机号，是否立即绑定？");
        bundle.putString("cancle","取消");
        bundle.putString("sure","去绑定");
        bundle.putBoolean("canclelable",true);
        bundle.putBoolean("outcancle",true);
        normalDialog.setArguments(bundle);
        normalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void sure() {
                if (normalDialog != null){
                    normalDialog.dismiss();
                }
                // The confirm button closes the prompt and opens the phone-bind page through
                // PageOperaIm.
                PageOperaIm.getInstance().showView(FloatType.PHONE_BIND_PAGE,false, null,null,4);
            }

            @Override
            public void cancle() {
                if (normalDialog != null){
                    normalDialog.dismiss();
                }
            }
        });
        if (!normalDialog.isAdded()){
            // The context must be an Activity, since its FragmentManager hosts the dialog.
            normalDialog.show((((Activity) (context))).getFragmentManager(),"showBindDialog");
        }
    }
}
