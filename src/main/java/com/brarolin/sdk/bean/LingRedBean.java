/*
 * Carries one red packet record across Android component boundaries as a Parcelable. writeToParcel
 * flattens the six fields, and the Parcel constructor, reached through CREATOR, rebuilds them.
 * Both sides must handle the same types in the same order: five strings, with the int is_log in
 * fourth place. Otherwise every later field is read from the wrong slot. The public no-arg
 * constructor and the setters build instances directly.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LingRedBean implements Parcelable {
    private String packets_id;
    private String GroupId;
    private String nickName;
    private int is_log;
    private String msgId;
    private String blessStr;

    public LingRedBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both methods.
     */
    protected LingRedBean(Parcel in) {
        packets_id = in.readString();
        GroupId = in.readString();
        nickName = in.readString();
        is_log = in.readInt();
        msgId = in.readString();
        blessStr = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static final and keep that name.
     */
    public static final Creator<LingRedBean> CREATOR = new Creator<LingRedBean>() {
        @Override
        public LingRedBean createFromParcel(Parcel in) {
            return new LingRedBean(in);
        }

        @Override
        public LingRedBean[] newArray(int size) {
            return new LingRedBean[size];
        }
    };

    public String getPackets_id() {
        return packets_id;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIs_log() {
        return is_log;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getBlessStr() {
        return blessStr;
    }

    public void setPackets_id(String packets_id) {
        this.packets_id = packets_id;
    }

    /**
     * The parameter is spelled groupId and the field GroupId, so the bare assignment targets the
     * field; renaming the parameter to GroupId would make it assign to itself.
     */
    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIs_log(int is_log) {
        this.is_log = is_log;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setBlessStr(String blessStr) {
        this.blessStr = blessStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packets_id);
        dest.writeString(GroupId);
        dest.writeString(nickName);
        dest.writeInt(is_log);
        dest.writeString(msgId);
        dest.writeString(blessStr);
    }
}
