/*
 * String keys shared by the SDK, each equal to its own field name, so the text passed around and
 * the constant compared against always match.
 */
package com.brarolin.sdk.utils;

/**
 * @describe AppIn使用的常量
 */
@SuppressWarnings("all")
public class AppInUtils {

    /**
     * The EXTRA_IN_ keys name incoming values: server id, key, game package, and three numbered
     * parameters for game version and two channels.
     */
    public static final String EXTRA_IN_GID = "EXTRA_IN_GID";//服务器id
    public static final String EXTRA_IN_KEY = "EXTRA_IN_KEY";
    public static final String EXTRA_IN_PACKAGE_NAME = "EXTRA_IN_PACKAGE_NAME";//游戏包名
    public static final String EXTRA_IN_PARA_1 = "EXTRA_IN_PARA_1";//游戏版本号
    public static final String EXTRA_IN_PARA_2 = "EXTRA_IN_PARA_2";//A渠道
    public static final String EXTRA_IN_PARA_3 = "EXTRA_IN_PARA_3";//B渠道

    /**
     * Page identifiers; code that compares against them needs the exact string, so changing a
     * value changes what matches.
     */
    public static final String MAIN_PAGE = "MAIN_PAGE";//主页
    public static final String SMALL_VIDEO_PAGE = "SMALL_VIDEO_PAGE";//视频动态页
    public static final String SELL_XIAO_HAO_PAGE = "SELL_XIAO_HAO_PAGE";//出售小号页
    public static final String RECYCLE_XIAO_HAO_PAGE = "RECYCLE_XIAO_HAO_PAGE";//回收小号页
    public static final String ZHAUNZHANG_PAGE = "ZHAUNZHANG_PAGE";//转账页面
    public static final String XIAO_HAO_DETAIL_PAGE = "XIAO_HAO_DETAIL_PAGE";//小号交易详情页

    public static final String GIFT_LING_PAGE = "GIFT_LING_PAGE";//礼包领取页
    public static final String YHQ_LING_PAGE = "YHQ_LING_PAGE";//优惠券领取页
    public static final String DAI_JIN_QUAN_MORE_PAGE = "DAI_JIN_QUAN_MORE_PAGE";//更多代金券页
    public static final String DJQ_LING_PAGE = "DJQ_LING_PAGE";//代金券领取页
    public static final String VIP_OPEN_PAGE = "VIP_OPEN_PAGE";//开通vip页
    public static final String JOIN_GROUP_PAGE = "JOIN_GROUP_PAGE";//加群领点券
    public static final String TOUSU_FANKUI = "TOUSU_FANKUI";//新建反馈页面

    /**
     * An action rather than a page, in the same string form.
     */
    public static final String ACCOUNT_LOGOUT = "ACCOUNT_LOGOUT";//账号登出
}
