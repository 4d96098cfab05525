/*
 * Generic response envelope; the type parameter T is the type of the data payload, and code and
 * msg sit beside it with getters only.
 */
package com.brarolin.sdk.bean;

/**
 * 接口返回的外层数据 {"code":200,"msg":"","data":{}}
 */
public class JsonBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
