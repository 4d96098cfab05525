/*
 * Wraps a list of nested Item entries, read through getList with no setter.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class GroupNoticeBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
    }
}
