/*
 * Fetches a page of group notices. The page number and group id are passed as a plain, unencrypted
 * TreeMap to the API for the current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GroupNoticeContract;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class GroupNoticeModel implements GroupNoticeContract.Model {
    @Override
    public Observable<JsonBean<GroupNoticeBean>> getGroupNoticeList(String groupId, int page) {
        TreeMap treeMap = new TreeMap<>();
        // Although page is put first, the TreeMap sorts its keys, so iteration yields groupId then
        // page.
        treeMap.put("page", "" + page);
        treeMap.put("groupId", groupId);
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getGroupNoticeList(treeMap);
    }
}
