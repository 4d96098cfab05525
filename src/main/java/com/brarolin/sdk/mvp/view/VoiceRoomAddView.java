/*
 * Shows the form for creating a voice room. initView binds views by resource name, and initData
 * shows the title and the logged-in user's avatar. Submit checks that the room name has 3 to 10
 * characters, then passes the name and avatar URL to the presenter. The presenter's
 * addVoiceRoomSuccess callback builds a room item owned by the current user and opens the voice
 * room view. The return button goes back to the first page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.VoiceRoomAddContract;
import com.brarolin.sdk.mvp.presenter.VoiceRoomAddPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.weight.NewCircleView;

public class VoiceRoomAddView extends BaseView implements VoiceRoomAddContract.View, View.OnClickListener {


    private ImageView mTopReturn;//返回图标
    private TextView mContentTitle;//标题
    private EditText mAddEdit;//标题输入框

    private NewCircleView mHeadImg;//头像图标

    private TextView mSureBtn;//创建房间按钮
    private String mAvaterStr;//用户头像
    private VoiceRoomAddPresenter mPresenter;

    public VoiceRoomAddView(Context context) {
        super(context);
        // An empty string rather than null is sent to the presenter when the login has no avatar.
        mAvaterStr = "";
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a VoiceRoomAddPresenter; any other presenter type throws
        // ClassCastException.
        mPresenter = (VoiceRoomAddPresenter) presenter;
    }

    @Override
    public void initView() {
        // Views are looked up by resource name, so initView must run before initData and before
        // any click.
        mTopReturn = MResourceUtils.getView(mView,"top_return");
        mContentTitle = MResourceUtils.getView(mView,"view_title");
        mAddEdit = MResourceUtils.getView(mView,"add_edit");
        mSureBtn = MResourceUtils.getView(mView,"sure_btn");
        mHeadImg = MResourceUtils.getView(mView,"head_img");

        mTopReturn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("创建语音房间");
        // The avatar is loaded only when a login bean with a non-empty avatar exists; otherwise
        // the head view keeps its layout image.
        if(Constants.mLoginBean!= null && !TextUtils.isEmpty(Constants.mLoginBean.getAvatar())){
            mAvaterStr = Constants.mLoginBean.getAvatar();
            CommUtils.loadImgDefault(mContext,mAvaterStr,mHeadImg,MResourceUtils.getDrawableId(mContext,"default_head"));
        }


    }

    /**
     * @param roomId 房间id
     * @param roomIdShow 展示用的房间id
     * @param name 房间名字
     * @param smallImg 展示图片
     */
    @Override
    public void addVoiceRoomSuccess(String roomId, String roomIdShow , String name, String smallImg) {
        // An empty room id is treated as a failed creation, even though this is the success
        // callback.
        if(TextUtils.isEmpty(roomId)){
            showToast("创建房间失败，请重试");
            return;
        }
        FloatSerBean floatSerBean = new FloatSerBean();

        VoiceBean.Item bigShowBean = new VoiceBean.Item();

        bigShowBean.setCover(smallImg);
        bigShowBean.setRoom_id(roomId);
        bigShowBean.setRoom_id_show(roomIdShow);
        bigShowBean.setName(name);
        // The room is marked as owned by the current user and flagged with setCreatIn(true).
        bigShowBean.setOwner(CommUtils.getUserId());
        bigShowBean.setCreatIn(true);
        floatSerBean.setVoiceRoomBean(bigShowBean);
        PageOperaIm.getInstance().showView(FloatType.VOICE_ROOM,false,null,floatSerBean,1);
    }


    /**
     * 开始申请语音房间
     */
    private void addCommit(){
        String title = mAddEdit.getText().toString();

        if(TextUtils.isEmpty(title)){
            showToast("请输入您的房间名");
            return;
        }
        // length() counts UTF-16 chars, so "我的房间" counts as 4 and passes. Names of 3 to 10
        // characters inclusive are accepted.
        if(title.length()<3){
            showToast("房间名不能少于3个字符");
            return;
        }
        if(title.length()>10){
            showToast("房间名不能多于10个字符");
            return;
        }

        mPresenter.addVoiceRoom(title,mAvaterStr);

    }




    @Override
    public void onClick(View v) {
        if(v.getId() == mTopReturn.getId()){//退出界面 回到首页
            PageOperaIm.getInstance().showView(FloatType.FIRST_PAGE,true,null,null,5);
        }else if(v.getId() == mSureBtn.getId()){
            // A false result from isFastClick counts as a repeat tap that came too quickly; the
            // toast is shown and nothing is submitted.
            if(!CommUtils.isFastClick()){
                showToast("点击的太快了，我快更不上了");
                return;
            }
            addCommit();

        }
    }


}
