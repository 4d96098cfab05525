package com.brarolin.sdk.bean;

/**
 * EventBus 事件
 */
public class BusBean {
}
