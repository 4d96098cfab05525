/*
 * Serializable payload for sharing a trade item in a custom message. It holds the trade id, title
 * and price, the game id, name and icon, and a share description, all strings with plain
 * accessors. MSG_TYPE_TRADE is a public int constant that other code can compare against to
 * recognise this kind of message.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

/**
 * 自定义消息子类
 *
 */
public class TradeShareBean implements Serializable {

    /**
     * 自定义消息类型常量
     */
    public static final int MSG_TYPE_TRADE = 100010;
    /**
     * Keeps serialized forms compatible across builds; changing it makes previously written
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -6710346612784095358L;
    private String trade_id;
    private String trade_title;
    private String game_id;
    private String game_name;
    private String game_icon;
    /**
     * The price is kept as text, so it is never rounded or parsed here; any arithmetic requires
     * the caller to convert it first.
     */
    private String trade_price;
    private String share_desc;

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getTrade_title() {
        return trade_title;
    }

    public void setTrade_title(String trade_title) {
        this.trade_title = trade_title;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }
}
