/*
 * Serializable envelope for a custom message: a type string plus a nested Item carrying packet_id,
 * bless_text and method. MSG_TYPE_RED_PACKAGES is an int while customMsg_type is a String, so
 * comparing them requires converting one side.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

/**
 * 自定义消息子类
 *
 */
public class TxMsgBean implements Serializable {


    /**
     * 自定义消息类型常量
     */
    public static final int MSG_TYPE_RED_PACKAGES = 100020;
    private static final long serialVersionUID = 8844026785661480456L;
    private String customMsg_type;
    private Item data;


    public String getCustomMsg_type() {
        return customMsg_type;
    }

    public void setCustomMsg_type(String customMsg_type) {
        this.customMsg_type = customMsg_type;
    }


    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }

    /**
     * Must implement Serializable because it is a non-transient field of the outer Serializable
     * class; otherwise serializing a non-null data throws NotSerializableException. It keeps its
     * own serialVersionUID for the same compatibility reason as the outer class.
     */
    public static class Item implements Serializable{
        private static final long serialVersionUID = -1092939663073448083L;
        private String packet_id;
        private String bless_text;
        private String method;

        public String getPacket_id() {
            return packet_id;
        }

        public void setPacket_id(String packet_id) {
            this.packet_id = packet_id;
        }

        public String getBless_text() {
            return bless_text;
        }

        public void setBless_text(String bless_text) {
            this.bless_text = bless_text;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }

}
