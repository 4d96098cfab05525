package com.brarolin.sdk.bean;

/**
 * 无数据返回
 */
public class NoBean {
}
