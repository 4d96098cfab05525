/*
 * Fetches a page of GongGao entries for a group. The group id and page number are passed as a
 * plain, unencrypted TreeMap to the API for the current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GongGaoContract;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class GongGaoModel implements GongGaoContract.Model {
    @Override
    public Observable<JsonBean<GongGaoBean>> getGongGaoList(String groupId, int page) {
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("groupId", groupId);
        // Concatenation turns page 2 into "2".
        treeMap.put("page", "" + page);
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getGongGaoList(treeMap);
    }
}
