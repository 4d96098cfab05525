/*
 * Form for creating a group: the user picks one of six bundled head images from a horizontal list,
 * types a name and a description, and can tie the group to the current game with a switch. Each
 * text change and each image pick re-runs checkBtnStatus, which restyles the send button. Pressing
 * send repeats the same rules in createGroup, this time with toasts, then MyThread turns the
 * chosen drawable into a base64 data URI off the main thread and posts the presenter call back to
 * the main thread. The presenter answers through createGroupSuccess, which binds the game when an
 * id was sent and opens the new group's chat.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupCreatAdapter;
import com.brarolin.sdk.bean.GroupCreatBean;
import com.brarolin.sdk.fragment.CreateNoticeFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupCreateContract;
import com.brarolin.sdk.mvp.presenter.GroupCreatePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupCreateView extends BaseView implements GroupCreateContract.View, GroupCreatAdapter.ItemClickLister {

    private RecyclerView mRecycleView;
    private ImageView mTopReturn, mTopRight;
    private TextView mBtnSend, mNameNum, mDesNum;
    private List<GroupCreatBean> mListUse = new ArrayList<>();
    /**
     * Index in mListUse of the chosen head image, or -1 before any pick; read by the checks and by
     * MyThread.
     */
    private int mOldPosition = -1;
    /**
     * Last style applied to the send button, so changeBtn only swaps the background when the state
     * flips. It starts false, so a false call before any true changes nothing.
     */
    private boolean mOldFlag = false;
    private EditText mGroupName, mDesEdit;
    private Switch mSwitch;
    private GroupCreatePresenter mPresenter;
    private GroupCreatAdapter mAdapter;

    public GroupCreateView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (GroupCreatePresenter) presenter;
    }

    @Override
    public void initView() {
        mRecycleView = MResourceUtils.getView(mView, "recycle");
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mTopRight = MResourceUtils.getView(mView, "right_img");
        mBtnSend = MResourceUtils.getView(mView, "btn_send");
        mGroupName = MResourceUtils.getView(mView, "group_name");
        mDesEdit = MResourceUtils.getView(mView, "des_edit");
        mNameNum = MResourceUtils.getView(mView, "num_name_txt");
        mDesNum = MResourceUtils.getView(mView, "num_des_txt");
        mSwitch = MResourceUtils.getView(mView, "switch_view");

        mTopReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommUtils.isFastClick())
                    return;
                // Back pops this form from the chat part fragment.
                FirstFragment.getChatPartFragment().toPreviousFragment();
            }
        });

        mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommUtils.isFastClick())
                    return;
                // The top-right image opens CreateNoticeFragment with no arguments.
                FirstFragment.getChatPartFragment().addChatFragment(null, CreateNoticeFragment.getInstance());
            }
        });

        mGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 10, for example "4/10"; this code only displays
                // the count and does not cap the input.
                mNameNum.setText(editable.toString().length() + "/10");
                checkBtnStatus();
            }
        });

        mDesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDesNum.setText(editable.toString().length() + "/30");
                checkBtnStatus();
            }
        });

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommUtils.isFastClick())
                    return;
                createGroup();
            }
        });
    }

    @Override
    public void initData() {
        // Cleared first so that running initData again does not add the six images twice.
        mListUse.clear();
        mListUse.add(new GroupCreatBean(MResourceUtils.getDrawableId(mContext, "group_head_1"), false));
        mListUse.add(new GroupCreatBean(MResourceUtils.getDrawableId(mContext, "group_head_2"), false));
        mListUse.add(new GroupCreatBean(MResourceUtils.getDrawableId(mContext, "group_head_3"), false));
        mListUse.add(new GroupCreatBean(MResourceUtils.getDrawableId(mContext, "group_head_4"), false));
        mListUse.add(new GroupCreatBean(MResourceUtils.getDrawableId(mContext, "group_head_5"), false));
        mListUse.add(new GroupCreatBean(MResourceUtils.getDrawableId(mContext, "group_head_6"), false));

        // Passing this makes the adapter report taps to itemClick.
        mAdapter = new GroupCreatAdapter(mContext, mListUse, this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void itemClick(int position) {
        // Tapping the image that is already chosen does nothing, so a choice can be changed but
        // not removed.
        if (mOldPosition == position)
            return;
        // Clears the previous flag first, so that at most one image is marked as chosen.
        if (mOldPosition >= 0) {
            mListUse.get(mOldPosition).setSelect(false);
        }
        mOldPosition = position;
        mListUse.get(mOldPosition).setSelect(true);
        checkBtnStatus();
        // A full refresh redraws both the old and the new item.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the button on only when an image is chosen and both the name and the description have
     * at least 3 characters; a name of "ab" keeps it off. This only changes the look, and
     * createGroup repeats the checks.
     */
    private void checkBtnStatus() {
        if (mOldPosition == -1) {
            changeBtn(false);
            return;
        }
        if (mGroupName.getText().toString().length() < 3) {
            changeBtn(false);
            return;
        }
        if (mDesEdit.getText().toString().length() < 3) {
            changeBtn(false);
            return;
        }
        changeBtn(true);
    }

    private void changeBtn(boolean flag) {
        if (mOldFlag == flag)
            return;
        mOldFlag = flag;
        if (flag) {
            mBtnSend.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_theme_selector"));
        } else {
            mBtnSend.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_unselect_8"));
        }
    }

    /**
     * Same three rules in the same order, each with its own toast, so a tap on the grey button
     * says what is missing.
     */
    private void createGroup() {
        if (mOldPosition == -1) {
            showToast("请选择群聊头像");
            return;
        }
        if (mGroupName.getText().toString().length() < 3) {
            showToast("请输入至少3个字符的群聊名称");
            return;
        }
        if (mDesEdit.getText().toString().length() < 3) {
            showToast("请输入至少3个字符的群简介");
            return;
        }
        // Reading and encoding the image file runs on a new thread, not the main thread.
        new MyThread(this).start();
    }

    // Encodes the selected head image off the main thread, then creates the group on the main thread.
    public static class MyThread extends Thread {

        /**
         * A weak reference, so the thread does not keep the view alive; if the view is gone, run
         * returns at once.
         */
        WeakReference<GroupCreateView> mWeak;

        public MyThread(GroupCreateView view) {
            mWeak = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final GroupCreateView view = mWeak.get();
            if (null == view) {
                return;
            }
            // Resolves the chosen drawable to a file path, then base64-encodes the file at that
            // path.
            final String path = CommUtils.getDrawablePath(view.mListUse.get(view.mOldPosition).getResId());
            final String head = CommUtils.imageToBase64(path);
            // An empty encoding stops the creation with a toast, and the presenter is never
            // called.
            if (TextUtils.isEmpty(head)) {
                view.showToast("获取图片信息失败，请稍后重试");
                return;
            }
            // The prefix turns the raw base64 into a data URI before it goes to the presenter.
            final String finalHead = "data:image/png;base64," + head;
            // An empty string means no game; createGroupSuccess skips the binding when it gets an
            // empty gameId back.
            final String finalGameId = view.mSwitch.isChecked() ? Constants.mGameId : "";
            // Name and description are read only when this runs on the main thread, so edits made
            // during encoding are sent.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    view.mPresenter.createGroup(view.mGroupName.getText().toString(),
                            view.mDesEdit.getText().toString(), finalHead, finalGameId);
                }
            });
        }
    }

    @Override
    public void createGroupSuccess(String chatId, String gameId) {
        // Binding runs only for a non-empty game id and does not block: stepNext runs at once, and
        // a failed bind only shows a toast while the group stays created.
        if (!TextUtils.isEmpty(gameId)) {
            TxImUtils.getInstance().setBindGame(chatId, gameId, CommUtils.getAppName(SdkManager.getApplicationContext()), new TxImUtils.CallBack() {
                @Override
                public void callSuccess() {
                }

                @Override
                public void callFail() {
                    showToast("绑定游戏失败，请在群详情里重新绑定");
                }
            });
        }
        stepNext(chatId);
    }

    /**
     * Pops the create form, then opens NewChatFragment for the new group with chatType 2,
     * groupType "Public" and isCreate true in its arguments.
     */
    private void stepNext(String chatId) {
        FirstFragment.getChatPartFragment().toPreviousFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("chatId", chatId);
        bundle.putString("groupType", "Public");
        bundle.putBoolean("isCreate", true);
        FirstFragment.getChatPartFragment().addChatFragment(bundle, NewChatFragment.getInstance());
    }
}
