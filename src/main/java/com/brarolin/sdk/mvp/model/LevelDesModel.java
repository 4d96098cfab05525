/*
 * Builds a sorted parameter map that holds only the current user id and returns the getCoinDes
 * call. Its reply is parsed into a JsonBean of LevelDesBean, with no encrypted string involved.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.mvp.contract.LevelDesContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class LevelDesModel implements LevelDesContract.Model {
    @Override
    public Observable<JsonBean<LevelDesBean>> getCoinDes() {
        // A TreeMap orders its keys by name; here it holds a single entry, userId.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("userId", CommUtils.getUserId());
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getCoinDes(treeMap);
    }
}
