/*
 * Groups a chat info object, a string slot, a XiaoHaoBean.Item and a voice-room VoiceBean.Item
 * into one Serializable bean with plain getters and setters.
 */
package com.brarolin.sdk.bean;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;

import java.io.Serializable;

public class FloatSerBean implements Serializable{

    /**
     * Serializing this bean also writes chatInfo, xiaoHaoBean and voiceRoomBean, so each non-null
     * one must be Serializable at runtime or writing throws NotSerializableException; null fields
     * write without error.
     */
    private ChatInfo chatInfo;

    private String para1;

    private XiaoHaoBean.Item xiaoHaoBean;

    /**
     * 语音大厅
     */
    private VoiceBean.Item  voiceRoomBean;


    public XiaoHaoBean.Item getXiaoHaoBean() {
        return xiaoHaoBean;
    }

    public void setXiaoHaoBean(XiaoHaoBean.Item xiaoHaoBean) {
        this.xiaoHaoBean = xiaoHaoBean;
    }

    public String getPara1() {
        return para1;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public VoiceBean.Item getVoiceRoomBean() {
        return voiceRoomBean;
    }

    public void setVoiceRoomBean(VoiceBean.Item voiceRoomBean) {
        this.voiceRoomBean = voiceRoomBean;
    }

    /**
     * Fixed so that serialized copies still match this class after recompiling; changing it makes
     * earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1268258818878072852L;

}
