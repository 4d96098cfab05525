package com.game.base;

public class GameSdkVo {
    public int kill_devil;//杀戮妖魔
    public int transLevel;//上次静听时返回的转数
    public int is_anger;//狂暴之力
    public int map_id;//地图ID
    public String map_name;//地图名称
    public String map_type;//地图类型
    public String uid = "";//用户id（keyId）
    public String sex;//性别
    public String job;//职业
    public String account = "";//用户中心唯一标识
    public String serverId = "";//服务器id
    public String serverName = "";//服务器名称
    public String playerName = "";//角色名称
    public int price = 0;           //充值金额的现金部分
    public String productId = "";   //充值产品id
    public String itemName = "元宝";   //充值产品名称
    public String extend;
    public int b_gamegird;//绑定元宝
    public int gold;              //游戏币
    public int power;             //等级
    public int gamegird;          //元宝
    public int b_gold;            //绑定游戏币
    public int living;            //活力
    public int level;//转数
    public String originalSrvid;//原始id
    public String roleVip;//vip等级
    public String roleFreeVip;//是否vip
    public int guild_id;
    public String guild_name;
    public String serverOpenTime;//开服时间
    public int pk_degree;//pk值
    public int daily_degree;
    public String time;//时间戳
}
