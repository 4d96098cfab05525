/*
 * Wraps a plain list of strings, read through getList.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class SearchMemberBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
