/*
 * Declares the server endpoints as a Retrofit interface whose implementation
 * RetrofitFactory.getApi builds against a base URL, with every path below resolved relative to it.
 * Requests come in two shapes. Methods marked encode:1 post one prepared String body and return
 * the reply as a Gson JsonPrimitive for the caller to decode further. Methods marked encode:0 post
 * form fields from a TreeMap and get the reply parsed straight into a JsonBean of a bean type.
 * Every method returns an RxJava Observable, so nothing is sent until it is subscribed, and each
 * new subscription sends the request again.
 */
package com.brarolin.sdk.utils.net;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.DownBoxBean;
import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.bean.NewGiftBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.bean.TipsBean;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.TreeMap;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit endpoints. "encode:1" requests send an encoded string body,
 * "encode:0" requests send plain form fields.
 */
public interface Api {


    /**
     * The String body goes through the scalars converter registered first in RetrofitFactory, so
     * it is sent as the exact text given, and a null body makes Retrofit throw before any request.
     * No scalars converter handles JsonPrimitive, so the reply falls to Gson and must be a single
     * JSON primitive such as a quoted string, or the Observable ends in onError.
     */
    @Headers({"encode:1"})
    @POST("v1/Login/accountLogin")
    Observable<JsonPrimitive> acountLogin(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Login/mobileOneLogin")
    Observable<JsonPrimitive> smsLogin(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Login/autoLogin")
    Observable<JsonPrimitive> autoLogin(@Body String params);


    /**
     * changeSmsCheck, changePassword and changePasswordSms are three separate Login paths, and the
     * caller decides which of them a flow uses and in what order.
     */
    @Headers({"encode:1"})
    @POST("v1/Login/changeSmsCheck")
    Observable<JsonPrimitive> changePsdCheck(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Login/changePassword")
    Observable<JsonPrimitive> changePsd(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Login/checkUser")
    Observable<JsonPrimitive> checkUser(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Login/accountRegister")
    Observable<JsonPrimitive> normalRegister(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Login/mobileRegister")
    Observable<JsonPrimitive> mobileRegister(@Body String params);

    /**
     * Only the path decides the call: this method posts to oneRegister and setPsd below posts to
     * mobileOneRegister, so renaming either method does not change what the server receives.
     */
    @Headers({"encode:1"})
    @POST("v1/Login/oneRegister")
    Observable<JsonPrimitive> quikLogin(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Login/mobileOneRegister")
    Observable<JsonPrimitive> setPsd(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Login/isAdmin")
    Observable<JsonPrimitive> isAdmin(@Body String params);


    /**
     * Form fields are written in the TreeMap's key order, so the body is sorted by key however the
     * map was filled, and Retrofit throws on a null key or value in the map. Gson fills JsonBean
     * with DownBoxBean as its type argument, and reply fields that the bean does not map are
     * dropped.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Toolbox/downBox")
    Observable<JsonBean<DownBoxBean>> getDownUrl(@FieldMap TreeMap<String, String> params);



    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Notice/index")
    Observable<JsonBean<NoticeBean>> getNoticeList(@FieldMap TreeMap<String, String> params);



    /**
     * Remission endpoints, this list and getDefaultDjq, take the encoded String body, while the
     * Coupon list just below takes form fields, so the caller must prepare the matching request
     * type for each.
     */
    @Headers({"encode:1"})
    @POST("v1/Remission/index")
    Observable<JsonPrimitive> getYhqList(@Body String params);



    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Coupon/index")
    Observable<JsonBean<DaiJinQuanBean>> getDaiJinQuanList(@FieldMap TreeMap<String, String> params);


    @Headers({"encode:1"})
    @POST("v1/Coupon/take")
    Observable<JsonPrimitive> lingQuDaiJinQuan(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Pay/index")
    Observable<JsonPrimitive> xiaDan(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Pay/getMoney")
    Observable<JsonPrimitive> checkPtbAndDjq(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Pay/getTradeNo")
    Observable<JsonPrimitive> checkOrderStatus(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Role/set")
    Observable<JsonPrimitive> setGameRole(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/RealName/getRealName")
    Observable<JsonPrimitive> getRealName(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/RealName/check")
    Observable<JsonPrimitive> realName(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/RealName/login")
    Observable<JsonPrimitive> shangXian(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/RealName/out")
    Observable<JsonPrimitive> xiaXian(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/RealName/setTime")
    Observable<JsonPrimitive> shangBaoTime(@Body String params);

    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/game/index")
    Observable<JsonBean<MoreGameBean>> getGameList(@FieldMap TreeMap<String, String> params);


    /**
     * Settings come from two places: Toolbox/setting here and MouseClicker/config below, which is
     * paired with configSave for writing.
     */
    @Headers({"encode:1"})
    @POST("v1/Toolbox/setting")
    Observable<JsonPrimitive> getHideSetting(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/MouseClicker/config")
    Observable<JsonPrimitive> getSetting(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/MouseClicker/configSave")
    Observable<JsonPrimitive> updateSetting(@Body String params);


    /**
     * Login/forceUpdate is the only Login path sent as form fields with a typed reply; every other
     * Login endpoint here takes the encoded String body.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Login/forceUpdate")
    Observable<JsonBean<UpdateInfoBean>> getUpdateInfo(@FieldMap TreeMap<String, String> params);


    @Headers({"encode:1"})
    @POST("v1/Toolbox/send")
    Observable<JsonPrimitive> getRandom(@Body String params);


    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Service/index")
    Observable<JsonBean<KeFuBean>> getKeFuInfo(@FieldMap TreeMap<String, String> params);

    @Headers({"encode:1"})
    @POST("v1/Login/changeMobile")
    Observable<JsonPrimitive> changePhoneBind(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Login/changeMobileSmsCheck")
    Observable<JsonPrimitive> changePhoneCheck(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Login/changePasswordSms")
    Observable<JsonPrimitive> changePsdSms(@Body String params);


    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Gift/index")
    Observable<JsonBean<GiftBean>> getGiftList(@FieldMap TreeMap<String, String> params);


    @Headers({"encode:1"})
    @POST("v1/Gift/take")
    Observable<JsonPrimitive> lingQuGift(@Body String params);


    /**
     * rankExplain and noticeList are the only ChatTools paths sent as form fields with a JsonBean
     * reply; every other ChatTools endpoint takes the encoded body.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/ChatTools/rankExplain")
    Observable<JsonBean<LevelDesBean>> getCoinDes(@FieldMap TreeMap<String, String> params);

    @Headers({"encode:1"})
    @POST("v1/Login/cloudLogin")
    Observable<JsonPrimitive> cloudLogin(@Body String params);


    /********************************************* 聊天相关 start *************************************************** */

    @Headers({"encode:1"})
    @POST("v1/ChatTools/updateUser")
    Observable<JsonPrimitive> updateUserChatInfo(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/ChatTools/getGroup")
    Observable<JsonPrimitive> getGroupStatus(@Body String params);



    /********************************************* 聊天相关 end *************************************************** */



    /********************************************* 三方相关 start *************************************************** */



    @Headers({"encode:1"})
    @POST("v1/DataStream/report")
    Observable<JsonPrimitive> thirdReport(@Body String params);


    /**
     * Voice add, delete, list, apply and power all take the encoded body, and their replies arrive
     * only as JsonPrimitive, so room data must be decoded by the caller.
     */
    @Headers({"encode:1"})
    @POST("v1/Voice/add")
    Observable<JsonPrimitive> addVoiceRoom(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Voice/delete")
    Observable<JsonPrimitive> deleteVoiceRoom(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Voice/list")
    Observable<JsonPrimitive> getVoiceList(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Voice/apply")
    Observable<JsonPrimitive> requestAddRoomPermission(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/Voice/power")
    Observable<JsonPrimitive> getAddRoomPermission(@Body String params);



    /********************************************* 三方相关 end *************************************************** */


    /********************************************* 群相关 start *************************************************** */

    @Headers({"encode:1"})
    @POST("v1/ChatTools/sendSystemNotice")
    Observable<JsonPrimitive> sendSystemNotice(@Body String params);


    /**
     * getGongGaoList and getGroupNoticeList post to the same noticeList path and differ only in
     * the bean Gson fills from the reply, so the caller chooses the reply shape by choosing the
     * method. Fields missing from the reply keep the bean's default values.
     */
    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/ChatTools/noticeList")
    Observable<JsonBean<GongGaoBean>> getGongGaoList(@FieldMap TreeMap<String, String> params);


    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/ChatTools/noticeList")
    Observable<JsonBean<GroupNoticeBean>> getGroupNoticeList(@FieldMap TreeMap<String, String> params);





    @Headers({"encode:1"})
    @POST("v1/ChatTools/updateGroup")
    Observable<JsonPrimitive> updateGroup(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/searchGroup")
    Observable<JsonPrimitive> searchGroupList(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/ChatTools/searchUser")
    Observable<JsonPrimitive> searchMemberList(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/ChatTools/rankVs")
    Observable<JsonPrimitive> getPkInfo(@Body String params);



    /********************************************* 群相关 end *************************************************** */



    /********************************************* 择聊相关 start *************************************************** */
    @Headers({"encode:1"})
    @POST("v1/ChatTools/customGroup")
    Observable<JsonPrimitive> createGroup(@Body String params);

    /********************************************* 择聊相关 end *************************************************** */




    @Headers({"encode:1"})
    @POST("v1/ChatTools/deleteGroup")
    Observable<JsonPrimitive> deleteGroup(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/Notice/setStatus")
    Observable<JsonPrimitive> setShowNotice(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/isKicking")
    Observable<JsonPrimitive> isKicking(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/ChatTools/packets")
    Observable<JsonPrimitive> checkRedDetail(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/takePackets")
    Observable<JsonPrimitive> lingRedPackages(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/ChatTools/takePacketsInfo")
    Observable<JsonPrimitive> checkRedStatus(@Body String params);




    /**
     * MouseClicker list, save and delete use the same encoded-body shape as config and configSave,
     * so all five need the same kind of prepared String.
     */
    @Headers({"encode:1"})
    @POST("v1/MouseClicker/delete")
    Observable<JsonPrimitive> deleteLine(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/MouseClicker/list")
    Observable<JsonPrimitive> getLineList(@Body String params);


    @Headers({"encode:1"})
    @POST("v1/MouseClicker/save")
    Observable<JsonPrimitive> saveLinePoint(@Body String params);


    /**
     * The parameter is named body rather than params, but it is the same encoded String that the
     * other encode:1 methods take.
     */
    @Headers({"encode:1"})
    @POST("v1/Remission/getDefault")
    Observable<JsonPrimitive> getDefaultDjq(@Body String body);

    @Headers({"encode:1"})
    @POST("v1/AltAccount/list")
    Observable<JsonPrimitive> checkXiaoHao(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/AltAccount/add")
    Observable<JsonPrimitive> addXiaoHao(@Body String params);

    @Headers({"encode:1"})
    @POST("v1/AltAccount/setDefault")
    Observable<JsonPrimitive> setDefaultXiaoHao(@Body String params);


    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Tips/welfare")
    Observable<JsonBean<TipsBean>> checkTips(@FieldMap TreeMap<String, String> map);



    @FormUrlEncoded
    @Headers({"encode:0"})
    @POST("v1/Gift/tips")
    Observable<JsonBean<NewGiftBean>> checkNewGift(@FieldMap TreeMap<String, String> map);


    @Headers({"encode:1"})
    @POST("v1/MouseClicker/feedback")
    Observable<JsonPrimitive> feedback(@Body String params);

    /**
     * Like thirdReport at DataStream/report, this posts the encoded body and leaves decoding of
     * the JsonPrimitive reply to the caller.
     */
    @Headers({"encode:1"})
    @POST("v1/DataStream/sdkConfig")
    Observable<JsonPrimitive> getTuiGuangInfo(@Body String params);
}
