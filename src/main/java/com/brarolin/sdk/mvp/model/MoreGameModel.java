/*
 * Requests one page of the game list with plain query parameters instead of an encrypted body. The
 * reply is parsed into a JsonBean of MoreGameBean.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.contract.MoreGameContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.net.HttpUtils;
import com.brarolin.sdk.utils.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class MoreGameModel implements MoreGameContract.Model {

    @Override
    public Observable<JsonBean<MoreGameBean>> getGameList(int page) {
        // The TreeMap orders entries by key, giving cpsName, deviceType, gameId, page regardless
        // of insertion order.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("gameId", Constants.mGameId);
        treeMap.put("page", "" + page);
        treeMap.put("cpsName", CommUtils.getChannelId());
        treeMap.put("deviceType", "Android");
        return RetrofitFactory.getInstance().getApi(HttpUtils.getHostUrl()).getGameList(treeMap);
    }
}
