/*
 * Wraps a custom message as a type string plus a payload of generic type T, serializable as one
 * object.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class CustomMsgBean<T> implements Serializable {

    /**
     * Serialization succeeds only if the actual payload in data is itself Serializable; otherwise
     * writing throws NotSerializableException.
     */
    private static final long serialVersionUID = 2187162187898034878L;
    private String customMsg_type;
    private T data;

    public String getCustomMsg_type() {
        return customMsg_type;
    }

    public void setCustomMsg_type(String customMsg_type) {
        this.customMsg_type = customMsg_type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}
