/*
 * Lets the user send a join request for one group. The group id comes in through the constructor,
 * and the typed verification text is checked for length before it goes to V2TIMManager.joinGroup.
 * On SDK success the presenter is asked to record the user's chat state as "apply".
 * updateUserChatInfoSuccess then shows a notice and steps back to the previous chat fragment.
 * initData dereferences the views that initView looks up, so those lookups must happen first.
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

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.ApplyJoinContract;
import com.brarolin.sdk.mvp.presenter.ApplyJoinPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * 申请入群
 */
public class ApplyJoinView extends BaseView implements ApplyJoinContract.View{
    private ImageView mTopReturn;
    private TextView mContentTitle;
    private EditText mContentTxt;
    private TextView mNumTxt;
    private TextView mSendTxt;

    private ApplyJoinPresenter mPresenter;

    /**
     * Target group. If it is null or empty, joinGroup shows an error toast and sends nothing.
     */
    private String mGroupId;

    public ApplyJoinView(Context context, String groupId) {
        super(context);
        mGroupId = groupId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (ApplyJoinPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mContentTxt = MResourceUtils.getView(mView, "content_txt");
        mNumTxt = MResourceUtils.getView(mView, "num_txt");
        mSendTxt = MResourceUtils.getView(mView, "send_txt");
    }

    @Override
    public void initData() {
        mContentTitle.setText("申请入群");
        mTopReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageOperaIm.getInstance().showView(FloatType.MINE_PAGE,true,null,null,5);
            }
        });

        mContentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 30 and is recomputed after every edit;
                // for example, 12 characters display as 12/30.
                mNumTxt.setText(s.toString().length() + "/30");
            }
        });

        mSendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is used as typed and is not trimmed, so any 3 characters pass: "ab" is
                // rejected with a toast, while "abc" is sent.
                String trim = mContentTxt.getText().toString();
                if (TextUtils.isEmpty(trim) || trim.length() < 3){
                    showToast("请至少输入3个字符的验证信息");
                    return;
                }
                joinGroup(mGroupId,trim);
            }
        });
    }

    private void joinGroup(final String groupId, String applyMsg) {
        if (TextUtils.isEmpty(groupId)){
            showToast("获取群信息失败，请稍后重试");
            return;
        }
        // applyMsg is sent as the verification text. Only a success leads to the presenter update
        // with type "apply".
        V2TIMManager.getInstance().joinGroup(groupId, applyMsg, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                mPresenter.updateUserChatInfo(groupId, CommUtils.getUserId(),"apply");
            }
            @Override
            public void onError(int code, final String desc) {
                // Errors ignore the code and show desc, when it is non-empty, through MainHandler
                // rather than directly in the callback. An empty desc leaves the user with no
                // message.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(desc))
                            showToast(desc);
                    }
                });
            }
        });
    }

    @Override
    public void updateUserChatInfoSuccess(String groupId, String userId) {
        showToast("申请成功，请耐心等待群主审核");
        FirstFragment.getChatPartFragment().toPreviousFragment();
    }
}
