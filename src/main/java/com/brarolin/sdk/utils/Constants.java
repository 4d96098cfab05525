/*
 * Fixed strings plus the mutable static state read and written across the SDK: login data, screen
 * size, group and cloud-machine values. Fields hold the defaults shown until other code sets them.
 */
package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.HideSettingBean;
import com.brarolin.sdk.bean.LevelBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 全局常量
 */
@SuppressWarnings("all")
public class Constants {
    //不能修改下面配置
    public static final String BOX_SIGN = "com.g07072.gamebox";//小盒子的签名
    public static final String mDeviceType = "Android";//设备类型
    public static final String LEVEL_CHANGE = "rechargeLevel";
    public static final String CREATE_GROUP_NOTICE = "create_group_notice"; //创建通知
    public static final String SHARE_GROUP = "groupShare";//群通知分享（游戏里弹出来的dialog）
    public static final String CUSTOM_HONGBAO = "packet";//发红包
    public static final String CUSTOM_TRADE_SHARE = "tradeShare";//请求交易分享
    public static final String SMALL_VIDEO_SHARE = "monmentVideoShare";//小视频分享
    /**
     * EventBus tag: CloudService posts an empty BusBean under it to ask for cloud login data
     * again.
     */
    public static final String CLOUD_LOGIN_TOKEN = "CLOUD_LOGIN_TOKEN";//请求云机登录信息
    public static final String LEFT_OR_RIGHT = "LEFT_OR_RIGHT";
    /**
     * Sent on every request as the Sdk-Version header by HeadInterceptor.
     */
    public static final String SDK_VERSION = "1.5.8";//sdk版本号


    public static final int REDHASFLAG = 1;
    public static final int REDNONEFLAG = 2;
    public static final int SUCCESS = 200;

    public static List<BaseFragment> mFragments = new ArrayList<>();//用来判断屏幕的横竖屏，优化当横竖屏切换的时候及时刷新横竖屏的界面

    public static ScreenOrientation mScreenOrientation;//通过手机屏幕判断横竖屏
    public static int mScreenWith;
    public static int mScreenHeight;

    public static String mAppId;//游戏id
    public static String mGameId;//游戏id
    public static boolean mHasLogion = false;
    /**
     * Null means no SDK login; CloudService then falls back to the cloud name and token.
     */
    public static UserLoginBean mLoginBean;
    public static HideSettingBean.OpenBean mOpenBean;//是否屏蔽登录
    public static boolean mStopNoOperate = false;//是否阻止开始无操作页面
    public static boolean mFloatHide = false;//浮窗点击隐藏
    public static String mGroupId;//群id
    public static String mImei;
    public static String mOaid;
    public static boolean mIsInVoiceRoom = false;//是否在 语音聊天群中
    public static boolean mOpenYouke = false;//是否开放游客登录
    public static boolean mNeedShowAdvert = true;//是否显示广告
    /**
     * Sent as Game-Version; HeadInterceptor also turns null into an empty string.
     */
    public static String GAME_VERSION = "";//游戏版本号
    public static int mAdminStatus = 2;//1管理员2成员
    public static String mAdminId = "";//群主id
    public static XiaoHaoBean.Item mXiaoHaoBean;

    public static String mChannelId = "cps001";//渠道id

    public static LevelBean mLevelBean;

    public static boolean mIsCloud = false;//当前是否是云机

    //=====================用于记录云机的盒子信息======================
    public static int mCloudIsMoni = 0;//0 正常进云机 1 反作弊进云机
    /**
     * These and mCloudIsMoni are overwritten by CloudService only for keys present in a type-111
     * message, so older values persist otherwise.
     */
    public static String mCloudUserName = "";
    public static String mCloudGid = "";
    public static String mCloudToken = "";
    //===============================================================

}
