/*
 * Fetches the notice list using a sorted query map of the channel and game ids. The reply is
 * parsed into a JsonBean of NoticeBean, the same call NoticeModel.getNoticeList makes.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.contract.NoticeListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class NoticeListModel implements NoticeListContract.Model {
    @Override
    public Observable<JsonBean<NoticeBean>> getNoticeList() {
        // Sorted key order puts cpsName before gameId.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("cpsName", CommUtils.getChannelId());
        treeMap.put("gameId", Constants.mGameId);
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getNoticeList(treeMap);
    }
}
