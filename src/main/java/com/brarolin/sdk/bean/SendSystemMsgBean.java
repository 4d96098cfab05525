/*
 * Group system message: resetApiType is a string tag, and data carries the details. Item holds the
 * all-mute switch, the sender's role as an int, and the sender's id and name. Every field in both
 * classes has a setter, so a message can be built locally as well as parsed. data may be null
 * until it is set.
 */
package com.brarolin.sdk.bean;

/**
 * 群系统消息（全员禁言）
 */
public class SendSystemMsgBean {
    private String resetApiType;
    private Item data;

    public String getResetApiType() {
        return resetApiType;
    }

    public void setResetApiType(String resetApiType) {
        this.resetApiType = resetApiType;
    }

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }

    public static class Item {
        private boolean allmute;
        private int role;
        private String sender;
        private String sendername;

        public boolean isAllmute() {
            return allmute;
        }

        public void setAllmute(boolean allmute) {
            this.allmute = allmute;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getSendername() {
            return sendername;
        }

        public void setSendername(String sendername) {
            this.sendername = sendername;
        }
    }
}
