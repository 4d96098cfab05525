package com.game.base;

/**
 * 登入结果数据
 */

public class SdkLoginResultVo {

    public String userid;//用户id
    public String time;//登入时间戳
    public String token;//校验数据
    public String game_id;  //游戏id
    public String pf;  //平台名称
    public String sdk;  //渠道号
    public String sessid; //sessionId
    public String type;  //手机或者邮箱来源
    public int loginstate; //登入状态
}
