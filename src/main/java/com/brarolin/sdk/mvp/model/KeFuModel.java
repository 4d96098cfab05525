/*
 * Reads the channel id from CommUtils into a one-entry typed TreeMap and passes that map, without
 * encryption, to the API's getKeFuInfo call for the current host URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.mvp.contract.KeFuContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class KeFuModel implements KeFuContract.Model {
    @Override
    public Observable<JsonBean<KeFuBean>> getKeFuInfo() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("cpsName", CommUtils.getChannelId());
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getKeFuInfo(treeMap);
    }
}
