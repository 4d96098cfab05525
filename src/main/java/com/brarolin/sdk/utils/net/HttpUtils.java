/*
 * Chooses the server base URL and derives the agreement page links from it.
 */
package com.brarolin.sdk.utils.net;

import com.brarolin.sdk.utils.Constants;

public class HttpUtils {

    /**
     * Read by getHostUrl and by RetrofitFactory, where it also turns on body logging.
     */
    public static boolean mIsDebug = false;


    private static String mHostUrlDebug = "http://203.0.113.10:8081/sdk/";
    private static String mHostUrlRelease = "http://sdk1.gamebox.example/sdk/";




    /**
     * A set brarolin.sdk.host system property overrides both built-in hosts. The lookup runs again
     * on every call.
     */
    public static String getHostUrl(){
        return System.getProperty("brarolin.sdk.host", mIsDebug ? mHostUrlDebug : mHostUrlRelease);
    }

    // Agreement page URLs, built once when the class is initialised
    public static final String mThirdInfo = getHostUrl() + "v1/Agreement/index?type=thirdInfo&gameId=" + Constants.mGameId;
    public static final String mChildSafe = getHostUrl() + "v1/Agreement/index?type=childPrivacy&gameId=" + Constants.mGameId;
    public static final String mUserSafe = getHostUrl() + "v1/Agreement/index?type=userPrivacy&gameId=" + Constants.mGameId;
    public static final String mUserRegister = getHostUrl() + "v1/Agreement/index?type=userRegister&gameId=" + Constants.mGameId;

    /**
     * Unlike the four links above, this one carries no gameId and uses the html path.
     */
    public static final String mGroupCreateUrl = getHostUrl() + "v1/Agreement/html?type=groupCreateRule";

}
